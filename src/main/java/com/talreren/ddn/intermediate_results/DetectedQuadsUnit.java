/*
 * Wraps a native list of detected-quad elements as an intermediate result unit, and other classes
 * cannot create one with new because its constructor is private. Each public method casts the
 * stored proxy to the nested CppProxy and passes its handle to a native method through a static
 * helper. Add and set first turn an optional transform Matrix into nine floats. Adds, sets and
 * removes are synchronized on the proxy, while count and get calls run without that lock.
 */
package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class DetectedQuadsUnit
  extends IntermediateResultUnit
{
  private DetectedQuadsUnit(long cppInstance)
  {
    super(cppInstance);
  }
  
  public int addDetectedQuad(DetectedQuadElement element, Matrix transMatrix)
  {
    return CppProxy.addDetectedQuad((CppProxy) this.cppInstance, element, transMatrix);
  }
  
  public int getCount()
  {
    return CppProxy.getCount((CppProxy) this.cppInstance);
  }
  
  /**
   * The declared return type is the base proxy, but the actual object is the nested type. Every
   * cast in the public methods relies on this.
   */
  @Override
  protected IntermediateResultUnit.CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public DetectedQuadElement getDetectedQuad(int index)
  {
    return CppProxy.getDetectedQuad((CppProxy) this.cppInstance, index);
  }
  
  public DetectedQuadElement[] getDetectedQuads()
  {
    return CppProxy.getDetectedQuads((CppProxy) this.cppInstance);
  }
  
  public void removeAllDetectedQuads()
  {
    CppProxy.removeAllDetectedQuads((CppProxy) this.cppInstance);
  }
  
  /**
   * The index goes to native code without a range check on this side.
   */
  public int removeDetectedQuad(int index)
  {
    return CppProxy.removeDetectedQuad((CppProxy) this.cppInstance, index);
  }
  
  public int setDetectedQuad(int index, DetectedQuadElement element, Matrix transMatrix)
  {
    return CppProxy.setDetectedQuad((CppProxy) this.cppInstance, index, element, transMatrix);
  }
  
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long cppInstance)
    {
      super(cppInstance);
    }
    
    /**
     * A null matrix becomes a new identity Matrix, so native code always receives nine floats,
     * read row by row. For example, a matrix set with setScale(2, 2) gives 2,0,0,0,2,0,0,0,1.
     */
    static int addDetectedQuad(CppProxy cppProxy, DetectedQuadElement element, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeAddDetectedQuad(cppProxy.mInstance, element, matrixValues);
    }
    
    static int getCount(CppProxy cppProxy)
    {
      return cppProxy.nativeGetCount(cppProxy.mInstance);
    }
    
    static void removeAllDetectedQuads(CppProxy cppProxy)
    {
      cppProxy.nativeRemoveAllDetectedQuads(cppProxy.mInstance);
    }
    
    static int removeDetectedQuad(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeRemoveDetectedQuad(cppProxy.mInstance, index);
    }
    
    /**
     * Uses the same null-matrix handling as addDetectedQuad before the native call.
     */
    static int setDetectedQuad(CppProxy cppProxy, int index, DetectedQuadElement element, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeSetDetectedQuad(cppProxy.mInstance, index, element, matrixValues);
    }
    
    /**
     * synchronized locks this proxy instance, so this add cannot overlap a remove, clear or set on
     * the same unit. nativeGetCount and both getters run without that lock.
     */
    private synchronized native int nativeAddDetectedQuad(long cppInstance, DetectedQuadElement element, float[] matrixValues);
    
    private native int nativeGetCount(long cppInstance);
    
    private native DetectedQuadElement nativeGetDetectedQuad(long cppInstance, int index);
    
    private native DetectedQuadElement[] nativeGetDetectedQuads(long cppInstance);
    
    public static CppProxy proxyFromHandle(long cppInstance)
    {
      return (CppProxy) getInstance(cppInstance, CppProxy.class);
    }
    
    static DetectedQuadElement[] getDetectedQuads(CppProxy cppProxy)
    {
      return cppProxy.nativeGetDetectedQuads(cppProxy.mInstance);
    }
    
    private synchronized native int nativeRemoveDetectedQuad(long cppInstance, int index);
    
    private synchronized native void nativeRemoveAllDetectedQuads(long cppInstance);
    
    private synchronized native int nativeSetDetectedQuad(long cppInstance, int index, DetectedQuadElement element, float[] matrixValues);
    
    /**
     * Like the other reads, this call does not take the proxy's lock, and it leaves the index
     * unchecked in Java.
     */
    static DetectedQuadElement getDetectedQuad(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeGetDetectedQuad(cppProxy.mInstance, index);
    }
  }
}
