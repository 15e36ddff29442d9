/*
 * Wraps a native list of candidate quad edges as an intermediate result unit. Each public method
 * casts the stored proxy to the nested CppProxy and forwards to a static helper, which calls a
 * native method with the proxy's handle. Add and set first turn an optional transform Matrix into
 * nine floats. The mutating native calls are synchronized on the proxy, while the count and get
 * calls are not.
 */
package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.Edge;
import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class CandidateQuadEdgesUnit
  extends IntermediateResultUnit
{
  public CandidateQuadEdgesUnit(long cppInstance)
  {
    super(cppInstance);
  }
  
  public int addCandidateQuadEdge(Edge edge, Matrix transMatrix)
  {
    return CppProxy.addCandidateQuadEdge((CppProxy) this.cppInstance, edge, transMatrix);
  }
  
  /**
   * The index goes to native code without a range check on the Java side.
   */
  public Edge getCandidateQuadEdge(int index)
  {
    return CppProxy.getCandidateQuadEdge((CppProxy) this.cppInstance, index);
  }
  
  public Edge[] getCandidateQuadEdges()
  {
    return CppProxy.getCandidateQuadEdges((CppProxy) this.cppInstance);
  }
  
  public int getCount()
  {
    return CppProxy.getCount((CppProxy) this.cppInstance);
  }
  
  /**
   * Supplies the nested proxy type that every cast in this class requires.
   */
  @Override
  protected CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public void removeAllCandidateQuadEdges()
  {
    CppProxy.removeAllCandidateQuadEdges((CppProxy) this.cppInstance);
  }
  
  public int removeCandidateQuadEdge(int index)
  {
    return CppProxy.removeCandidateQuadEdge((CppProxy) this.cppInstance, index);
  }
  
  public int setCandidateQuadEdge(int index, Edge edge, Matrix transMatrix)
  {
    return CppProxy.setCandidateQuadEdge((CppProxy) this.cppInstance, index, edge, transMatrix);
  }
  
  private static class CppProxy
    extends IntermediateResultUnit.CppProxy
  {
    protected CppProxy(long cppInstance)
    {
      super(cppInstance);
    }
    
    /**
     * A null matrix becomes a new Matrix, which is the identity, so native code always receives
     * nine values. Matrix.getValues writes the 3x3 matrix row by row, which gives
     * 1,0,0,0,1,0,0,0,1 for the identity.
     */
    static int addCandidateQuadEdge(CppProxy cppProxy, Edge edge, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeAddCandidateQuadEdge(cppProxy.mInstance, edge, matrixValues);
    }
    
    static int getCount(CppProxy cppProxy)
    {
      return cppProxy.nativeGetCount(cppProxy.mInstance);
    }
    
    static void removeAllCandidateQuadEdges(CppProxy cppProxy)
    {
      cppProxy.nativeRemoveAllCandidateQuadEdges(cppProxy.mInstance);
    }
    
    static int removeCandidateQuadEdge(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeRemoveCandidateQuadEdge(cppProxy.mInstance, index);
    }
    
    /**
     * Uses the same null-matrix handling as addCandidateQuadEdge. The index is passed to native
     * code without a range check here.
     */
    static int setCandidateQuadEdge(CppProxy cppProxy, int index, Edge edge, Matrix transMatrix)
    {
      if (transMatrix == null) {
        transMatrix = new Matrix();
      }
      float[] matrixValues = new float[9];
      transMatrix.getValues(matrixValues);
      return cppProxy.nativeSetCandidateQuadEdge(cppProxy.mInstance, index, edge, matrixValues);
    }
    
    private native int nativeGetCount(long cppInstance);
    
    public static CppProxy proxyFromHandle(long cppInstance)
    {
      return (CppProxy) getInstance(cppInstance, CppProxy.class);
    }
    
    /**
     * synchronized locks on this proxy instance, so adds, sets and removes on one unit from
     * different threads do not run at the same time. nativeGetCount and the getters are not
     * covered by this lock.
     */
    private synchronized native int nativeAddCandidateQuadEdge(long cppInstance, Edge edge, float[] matrixValues);
    
    static Edge[] getCandidateQuadEdges(CppProxy cppProxy)
    {
      return cppProxy.nativeGetCandidateQuadEdges(cppProxy.mInstance);
    }
    
    private synchronized native int nativeSetCandidateQuadEdge(long cppInstance, int index, Edge edge, float[] matrixValues);
    
    static Edge getCandidateQuadEdge(CppProxy cppProxy, int index)
    {
      return cppProxy.nativeGetCandidateQuadEdge(cppProxy.mInstance, index);
    }
    
    private native Edge nativeGetCandidateQuadEdge(long cppInstance, int index);
    
    private native Edge[] nativeGetCandidateQuadEdges(long cppInstance);
    
    private synchronized native int nativeRemoveCandidateQuadEdge(long cppInstance, int index);
    
    private synchronized native void nativeRemoveAllCandidateQuadEdges(long cppInstance);
  }
}
