package com.talreren.ddn;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.Quadrilateral;

/**
 * Result item backed by a native object. The Java side holds only the handle, and every getter
 * reads through the proxy that getCppProxy returns.
 */
public class DetectedQuadResultItem
  extends CapturedResultItem
{
  protected DetectedQuadResultItem(long paramLong)
  {
    super(paramLong);
  }
  
  public int getConfidenceAsDocumentBoundary()
  {
    return CppProxy.getConfidenceAsDocumentBoundary2((CppProxy) this.cppInstance);
  }
  
  /**
   * The proxy for this handle comes from getInstance keyed by this class's own CppProxy type. That
   * is what lets the getters cast cppInstance to it.
   */
  @Override
  protected CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public Quadrilateral getLocation()
  {
    return CppProxy.getLocation2((CppProxy) this.cppInstance);
  }
  
  private static class CppProxy
    extends CapturedResultItem.CppProxy
  {
    protected CppProxy(long paramLong)
    {
      super(paramLong);
    }
    
    static CppProxy proxyFromHandle(long paramLong)
    {
      return (CppProxy) CapturedResultItem.CppProxy.getInstance(paramLong, CppProxy.class);
    }
    
    static int getConfidenceAsDocumentBoundary2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetConfidenceAsDocumentBoundary(paramCppProxy.mInstance);
    }
    
    static Quadrilateral getLocation2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetLocation(paramCppProxy.mInstance);
    }
    
    private native int nativeGetConfidenceAsDocumentBoundary(long paramLong);
    
    private native Quadrilateral nativeGetLocation(long paramLong);
  }
}
