package com.talreren.ddn.intermediate_results;

import com.talreren.core.intermediate_results.RegionObjectElement;

/**
 * Region element that either wraps an existing native handle through the private constructor or,
 * through the public one, is backed by a new native instance from nativeCreateInstance.
 */
public class DetectedQuadElement
  extends RegionObjectElement
{
  private DetectedQuadElement(long paramLong)
  {
    super(paramLong);
  }
  
  public DetectedQuadElement()
  {
    super(nativeCreateInstance());
  }
  
  private static native long nativeCreateInstance();
  
  @Override
  protected CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public int getConfidenceAsDocumentBoundary()
  {
    return CppProxy.getConfidenceAsDocumentBoundary3((CppProxy) this.cppInstance);
  }
  
  /**
   * Proxy typed for this class, fetched through getInstance by handle, so
   * getConfidenceAsDocumentBoundary can cast cppInstance.
   */
  private static class CppProxy
    extends RegionObjectElement.CppProxy
  {
    protected CppProxy(long paramLong)
    {
      super(paramLong);
    }
    
    static CppProxy proxyFromHandle(long paramLong)
    {
      return (CppProxy) getInstance(paramLong, CppProxy.class);
    }
    
    private native int nativeGetConfidenceAsDocumentBoundary(long paramLong);
    
    static int getConfidenceAsDocumentBoundary3(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetConfidenceAsDocumentBoundary(paramCppProxy.mInstance);
    }
  }
}
