/*
 * Wraps a native detected-quad region element. The public constructor asks native code for a new
 * instance and hands the returned handle to the superclass, while the private constructor wraps a
 * handle that already exists. getConfidenceAsDocumentBoundary reads its value through the nested
 * CppProxy supplied by getCppProxy, and the cast there depends on that.
 */
package com.talreren.ddn.intermediate_results;

import com.talreren.core.intermediate_results.RegionObjectElement;

public class DetectedQuadElement
  extends RegionObjectElement
{
  private DetectedQuadElement(long cppInstance)
  {
    super(cppInstance);
  }
  
  public DetectedQuadElement()
  {
    super(nativeCreateInstance());
  }
  
  private static native long nativeCreateInstance();
  
  @Override
  protected CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public int getConfidenceAsDocumentBoundary()
  {
    return CppProxy.getConfidenceAsDocumentBoundary((CppProxy) this.cppInstance);
  }
  
  private static class CppProxy
    extends RegionObjectElement.CppProxy
  {
    protected CppProxy(long cppInstance)
    {
      super(cppInstance);
    }
    
    static CppProxy proxyFromHandle(long cppInstance)
    {
      return (CppProxy) getInstance(cppInstance, CppProxy.class);
    }
    
    private native int nativeGetConfidenceAsDocumentBoundary(long cppInstance);
    
    static int getConfidenceAsDocumentBoundary(CppProxy cppProxy)
    {
      return cppProxy.nativeGetConfidenceAsDocumentBoundary(cppProxy.mInstance);
    }
  }
}
