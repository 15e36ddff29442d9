/*
 * Wraps a native list of corners as an intermediate result unit. Each public method casts the
 * stored proxy to the nested CppProxy and delegates to a static helper, which passes the proxy's
 * handle to a native method. addCorner and setCorner first flatten an optional transform Matrix
 * into a nine-float array. Native calls that change the list are synchronized on the proxy, but
 * the count and read calls are not.
 */
package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.Corner;
import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class CornersUnit
  extends IntermediateResultUnit
{
  public CornersUnit(long cppInstance)
  {
    super(cppInstance);
  }
  
  public int addCorner(Corner corner, Matrix transMatrix)
  {
    return CppProxy.addCorner((CppProxy) this.cppInstance, corner, transMatrix);
  }
  
  /**
   * No range check happens in Java. The index and its result are left entirely to native code.
   */
  public Corner getCorner(int index)
  {
    return CppProxy.getCorner((CppProxy) this.cppInstance, index);
  }
  
  public Corner[] getCorners()
  {
    return CppProxy.getCorners((CppProxy) this.cppInstance);
  }
  
  public int getCount()
  {
    return CppProxy.getCount((CppProxy) this.cppInstance);
  }
  
  /**
   * Returns the nested proxy type, which the cast in every public method depends on.
   */
  @Override
  protected CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public void removeAllCorners()
  {
    CppProxy.removeAllCorners((CppProxy) this.cppInstance);
  }
  
  public int removeCorner(int index)
  {
    return CppProxy.removeCorner((CppProxy) this.cppInstance, index);
  }
  
  public int setCorner(int index, Corner corner, Matrix transMatrix)
  {
    return CppProxy.setCorner((CppProxy) this.cppInstance, index, corner, transMatrix);
  }
  
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long cppInstance)
    {
      super(cppInstance);
    }
    
    /**
     * A null matrix is replaced by a new identity Matrix, so native code always gets nine floats.
     * getValues copies them row by row. For example, a matrix set with setTranslate(10, 20) yields
     * 1,0,10,0,1,20,0,0,1.
     */
    static int addCorner(CppProxy cppProxy, Corner corner, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeAddCorner(cppProxy.mInstance, corner, matrixValues);
    }
    
    static int getCount(CppProxy cppProxy)
    {
      return cppProxy.nativeGetCount(cppProxy.mInstance);
    }
    
    static void removeAllCorners(CppProxy cppProxy)
    {
      cppProxy.nativeRemoveAllCorners(cppProxy.mInstance);
    }
    
    static int removeCorner(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeRemoveCorner(cppProxy.mInstance, index);
    }
    
    /**
     * Applies the same null-matrix handling as addCorner. The index goes to native code unchecked
     * on this side.
     */
    static int setCorner(CppProxy cppProxy, int index, Corner corner, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeSetCorner(cppProxy.mInstance, index, corner, matrixValues);
    }
    
    /**
     * Because it is synchronized on this proxy, this add cannot run at the same time as a remove,
     * set or clear on the same unit. nativeGetCount, nativeGetCorner and nativeGetCorners do not
     * take the lock.
     */
    private synchronized native int nativeAddCorner(long cppInstance, Corner corner, float[] matrixValues);
    
    private native int nativeGetCount(long cppInstance);
    
    private native Corner[] nativeGetCorners(long cppInstance);
    
    public static CppProxy proxyFromHandle(long cppInstance)
    {
      return (CppProxy) getInstance(cppInstance, CppProxy.class);
    }
    
    static Corner[] getCorners(CppProxy cppProxy)
    {
      return cppProxy.nativeGetCorners(cppProxy.mInstance);
    }
    
    private synchronized native int nativeRemoveCorner(long cppInstance, int index);
    
    private synchronized native int nativeSetCorner(long cppInstance, int index, Corner corner, float[] matrixValues);
    
    static Corner getCorner(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeGetCorner(cppProxy.mInstance, index);
    }
    
    private native Corner nativeGetCorner(long cppInstance, int index);
    
    private synchronized native void nativeRemoveAllCorners(long cppInstance);
  }
}
