package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.Corner;
import com.talreren.core.intermediate_results.IntermediateResultUnit;

/**
 * Unit whose corners live in native memory and are reached only through the handle. Int results
 * come straight from native code.
 */
public class CornersUnit
  extends IntermediateResultUnit
{
  public CornersUnit(long paramLong)
  {
    super(paramLong);
  }
  
  /**
   * A null matrix is allowed; the proxy turns it into an identity matrix.
   */
  public int addCorner(Corner paramCorner, Matrix paramMatrix)
  {
    return CppProxy.addCorner2((CppProxy) this.cppInstance, paramCorner, paramMatrix);
  }
  
  public Corner getCorner(int paramInt)
  {
    return CppProxy.getCorner2((CppProxy) this.cppInstance, paramInt);
  }
  
  public Corner[] getCorners()
  {
    return CppProxy.getCorners2((CppProxy) this.cppInstance);
  }
  
  public int getCount()
  {
    return CppProxy.getCount3((CppProxy) this.cppInstance);
  }
  
  @Override
  protected CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public void removeAllCorners()
  {
    CppProxy.removeAllCorners2((CppProxy) this.cppInstance);
  }
  
  public int removeCorner(int paramInt)
  {
    return CppProxy.removeCorner2((CppProxy) this.cppInstance, paramInt);
  }
  
  public int setCorner(int paramInt, Corner paramCorner, Matrix paramMatrix)
  {
    return CppProxy.setCorner2((CppProxy) this.cppInstance, paramInt, paramCorner, paramMatrix);
  }
  
  /**
   * Add, set, remove and remove-all are synchronized natives, so these calls on one proxy run one
   * at a time. Count and get calls take no lock and may overlap them.
   */
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long paramLong)
    {
      super(paramLong);
    }
    
    /**
     * A null matrix becomes new Matrix(), the identity, so native code always gets nine values in
     * row order. For example, a scale of 2 gives [2,0,0, 0,2,0, 0,0,1].
     */
    static int addCorner2(CppProxy paramCppProxy, Corner paramCorner, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeAddCorner(paramCppProxy.mInstance, paramCorner, arrayOfFloat);
    }
    
    static int getCount3(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetCount(paramCppProxy.mInstance);
    }
    
    static void removeAllCorners2(CppProxy paramCppProxy)
    {
      paramCppProxy.nativeRemoveAllCorners(paramCppProxy.mInstance);
    }
    
    static int removeCorner2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeRemoveCorner(paramCppProxy.mInstance, paramInt);
    }
    
    /**
     * Applies the same null-matrix handling as addCorner2. The index goes to native code unchecked
     * on this side.
     */
    static int setCorner2(CppProxy paramCppProxy, int paramInt, Corner paramCorner, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeSetCorner(paramCppProxy.mInstance, paramInt, paramCorner, arrayOfFloat);
    }
    
    private synchronized native int nativeAddCorner(long paramLong, Corner paramCorner, float[] paramArrayOfFloat);
    
    private native int nativeGetCount(long paramLong);
    
    private native Corner[] nativeGetCorners(long paramLong);
    
    public static CppProxy proxyFromHandle(long paramLong)
    {
      return (CppProxy) getInstance(paramLong, CppProxy.class);
    }
    
    static Corner[] getCorners2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetCorners(paramCppProxy.mInstance);
    }
    
    private synchronized native int nativeRemoveCorner(long paramLong, int paramInt);
    
    private synchronized native int nativeSetCorner(long paramLong, int paramInt, Corner paramCorner, float[] paramArrayOfFloat);
    
    static Corner getCorner2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeGetCorner(paramCppProxy.mInstance, paramInt);
    }
    
    private native Corner nativeGetCorner(long paramLong, int paramInt);
    
    private synchronized native void nativeRemoveAllCorners(long paramLong);
  }
}
