package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

/**
 * Unit whose detected quads live in native memory. The constructor is private, so instances come
 * only from code in this class, and int results are passed through from native code unchanged.
 */
public class DetectedQuadsUnit
  extends IntermediateResultUnit
{
  private DetectedQuadsUnit(long paramLong)
  {
    super(paramLong);
  }
  
  public int addDetectedQuad(DetectedQuadElement paramDetectedQuadElement, Matrix paramMatrix)
  {
    return CppProxy.addDetectedQuad2((CppProxy) this.cppInstance, paramDetectedQuadElement, paramMatrix);
  }
  
  public int getCount()
  {
    return CppProxy.getCount4((CppProxy) this.cppInstance);
  }
  
  /**
   * The declared return type is the base proxy, but the object is always this class's CppProxy,
   * which the casts in the other methods rely on.
   */
  @Override
  protected IntermediateResultUnit.CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public DetectedQuadElement getDetectedQuad(int paramInt)
  {
    return CppProxy.getDetectedQuad2((CppProxy) this.cppInstance, paramInt);
  }
  
  public DetectedQuadElement[] getDetectedQuads()
  {
    return CppProxy.getDetectedQuads2((CppProxy) this.cppInstance);
  }
  
  public void removeAllDetectedQuads()
  {
    CppProxy.removeAllDetectedQuads2((CppProxy) this.cppInstance);
  }
  
  public int removeDetectedQuad(int paramInt)
  {
    return CppProxy.removeDetectedQuad2((CppProxy) this.cppInstance, paramInt);
  }
  
  /**
   * A null matrix is accepted and replaced by the identity; the index goes to native code as
   * given.
   */
  public int setDetectedQuad(int paramInt, DetectedQuadElement paramDetectedQuadElement, Matrix paramMatrix)
  {
    return CppProxy.setDetectedQuad2((CppProxy) this.cppInstance, paramInt, paramDetectedQuadElement, paramMatrix);
  }
  
  /**
   * Native add, set, remove and remove-all are synchronized on this proxy, so those changes on one
   * proxy never interleave. Count and get take no lock.
   */
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long paramLong)
    {
      super(paramLong);
    }
    
    /**
     * new Matrix() is the identity, so a null matrix still sends nine row-order values. For
     * example, a translation of (3, 4) gives [1,0,3, 0,1,4, 0,0,1].
     */
    static int addDetectedQuad2(CppProxy paramCppProxy, DetectedQuadElement paramDetectedQuadElement, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeAddDetectedQuad(paramCppProxy.mInstance, paramDetectedQuadElement, arrayOfFloat);
    }
    
    static int getCount4(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetCount(paramCppProxy.mInstance);
    }
    
    static void removeAllDetectedQuads2(CppProxy paramCppProxy)
    {
      paramCppProxy.nativeRemoveAllDetectedQuads(paramCppProxy.mInstance);
    }
    
    static int removeDetectedQuad2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeRemoveDetectedQuad(paramCppProxy.mInstance, paramInt);
    }
    
    /**
     * Uses the same null-matrix handling as addDetectedQuad2 before the native call.
     */
    static int setDetectedQuad2(CppProxy paramCppProxy, int paramInt, DetectedQuadElement paramDetectedQuadElement, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeSetDetectedQuad(paramCppProxy.mInstance, paramInt, paramDetectedQuadElement, arrayOfFloat);
    }
    
    private synchronized native int nativeAddDetectedQuad(long paramLong, DetectedQuadElement paramDetectedQuadElement, float[] paramArrayOfFloat);
    
    private native int nativeGetCount(long paramLong);
    
    private native DetectedQuadElement nativeGetDetectedQuad(long paramLong, int paramInt);
    
    private native DetectedQuadElement[] nativeGetDetectedQuads(long paramLong);
    
    public static CppProxy proxyFromHandle(long paramLong)
    {
      return (CppProxy) getInstance(paramLong, CppProxy.class);
    }
    
    static DetectedQuadElement[] getDetectedQuads2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetDetectedQuads(paramCppProxy.mInstance);
    }
    
    private synchronized native int nativeRemoveDetectedQuad(long paramLong, int paramInt);
    
    private synchronized native void nativeRemoveAllDetectedQuads(long paramLong);
    
    private synchronized native int nativeSetDetectedQuad(long paramLong, int paramInt, DetectedQuadElement paramDetectedQuadElement, float[] paramArrayOfFloat);
    
    static DetectedQuadElement getDetectedQuad2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeGetDetectedQuad(paramCppProxy.mInstance, paramInt);
    }
  }
}
