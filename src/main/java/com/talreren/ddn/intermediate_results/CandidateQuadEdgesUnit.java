package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.Edge;
import com.talreren.core.intermediate_results.IntermediateResultUnit;

/**
 * Unit whose candidate quad edges live in native memory. Every method forwards the handle to
 * native code, and the int results are passed back unchanged.
 */
public class CandidateQuadEdgesUnit
  extends IntermediateResultUnit
{
  public CandidateQuadEdgesUnit(long paramLong)
  {
    super(paramLong);
  }
  
  /**
   * The matrix may be null; the proxy substitutes an identity matrix.
   */
  public int addCandidateQuadEdge(Edge paramEdge, Matrix paramMatrix)
  {
    return CppProxy.addCandidateQuadEdge2((CppProxy) this.cppInstance, paramEdge, paramMatrix);
  }
  
  public Edge getCandidateQuadEdge(int paramInt)
  {
    return CppProxy.getCandidateQuadEdge2((CppProxy) this.cppInstance, paramInt);
  }
  
  public Edge[] getCandidateQuadEdges()
  {
    return CppProxy.getCandidateQuadEdges2((CppProxy) this.cppInstance);
  }
  
  public int getCount()
  {
    return CppProxy.getCount2((CppProxy) this.cppInstance);
  }
  
  @Override
  protected CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public void removeAllCandidateQuadEdges()
  {
    CppProxy.removeAllCandidateQuadEdges2((CppProxy) this.cppInstance);
  }
  
  public int removeCandidateQuadEdge(int paramInt)
  {
    return CppProxy.removeCandidateQuadEdge2((CppProxy) this.cppInstance, paramInt);
  }
  
  public int setCandidateQuadEdge(int paramInt, Edge paramEdge, Matrix paramMatrix)
  {
    return CppProxy.setCandidateQuadEdge2((CppProxy) this.cppInstance, paramInt, paramEdge, paramMatrix);
  }
  
  /**
   * The mutating natives (add, set, remove, remove all) are synchronized on this proxy, so on one
   * proxy they never overlap. Reads such as get and count are not synchronized and can run
   * alongside them.
   */
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long paramLong)
    {
      super(paramLong);
    }
    
    /**
     * new Matrix() is the identity, so a null argument still sends nine values. getValues writes
     * them in row order, for example a pure translation of (5, 7) gives [1,0,5, 0,1,7, 0,0,1].
     */
    static int addCandidateQuadEdge2(CppProxy paramCppProxy, Edge paramEdge, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeAddCandidateQuadEdge(paramCppProxy.mInstance, paramEdge, arrayOfFloat);
    }
    
    static int getCount2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetCount(paramCppProxy.mInstance);
    }
    
    static void removeAllCandidateQuadEdges2(CppProxy paramCppProxy)
    {
      paramCppProxy.nativeRemoveAllCandidateQuadEdges(paramCppProxy.mInstance);
    }
    
    static int removeCandidateQuadEdge2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeRemoveCandidateQuadEdge(paramCppProxy.mInstance, paramInt);
    }
    
    /**
     * Follows the same null-matrix rule as add. The index and any range check are passed to native
     * code as is.
     */
    static int setCandidateQuadEdge2(CppProxy paramCppProxy, int paramInt, Edge paramEdge, Matrix paramMatrix)
    {
      if (paramMatrix == null) {
        paramMatrix = new Matrix();
      }
      float[] arrayOfFloat = new float[9];
      paramMatrix.getValues(arrayOfFloat);
      return paramCppProxy.nativeSetCandidateQuadEdge(paramCppProxy.mInstance, paramInt, paramEdge, arrayOfFloat);
    }
    
    private native int nativeGetCount(long paramLong);
    
    /**
     * Returns the proxy that getInstance registered for this handle under this CppProxy type.
     */
    public static CppProxy proxyFromHandle(long paramLong)
    {
      return (CppProxy) getInstance(paramLong, CppProxy.class);
    }
    
    private synchronized native int nativeAddCandidateQuadEdge(long paramLong, Edge paramEdge, float[] paramArrayOfFloat);
    
    static Edge[] getCandidateQuadEdges2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetCandidateQuadEdges(paramCppProxy.mInstance);
    }
    
    private synchronized native int nativeSetCandidateQuadEdge(long paramLong, int paramInt, Edge paramEdge, float[] paramArrayOfFloat);
    
    static Edge getCandidateQuadEdge2(CppProxy paramCppProxy, int paramInt)
    {
      return paramCppProxy.nativeGetCandidateQuadEdge(paramCppProxy.mInstance, paramInt);
    }
    
    private native Edge nativeGetCandidateQuadEdge(long paramLong, int paramInt);
    
    private native Edge[] nativeGetCandidateQuadEdges(long paramLong);
    
    private synchronized native int nativeRemoveCandidateQuadEdge(long paramLong, int paramInt);
    
    private synchronized native void nativeRemoveAllCandidateQuadEdges(long paramLong);
  }
}
