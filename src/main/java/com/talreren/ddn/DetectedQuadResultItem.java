/*
 * Exposes one detected quadrilateral result whose data lives in a native object. Each public
 * getter casts the stored proxy to the nested CppProxy and passes that proxy's handle to a native
 * method, which returns either the boundary confidence or the quad's location. getCppProxy
 * supplies that nested proxy type, and the getters' casts depend on it, since any other proxy type
 * would make them throw ClassCastException.
 */
package com.talreren.ddn;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.Quadrilateral;

public class DetectedQuadResultItem
  extends CapturedResultItem
{
  protected DetectedQuadResultItem(long cppInstance)
  {
    super(cppInstance);
  }
  
  public int getConfidenceAsDocumentBoundary()
  {
    return CppProxy.getConfidenceAsDocumentBoundary((CppProxy) this.cppInstance);
  }
  
  /**
   * Returns this class's own proxy type so that the casts in getConfidenceAsDocumentBoundary and
   * getLocation succeed.
   */
  @Override
  protected CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public Quadrilateral getLocation()
  {
    return CppProxy.getLocation((CppProxy) this.cppInstance);
  }
  
  private static class CppProxy
    extends CapturedResultItem.CppProxy
  {
    protected CppProxy(long cppInstance)
    {
      super(cppInstance);
    }
    
    static CppProxy proxyFromHandle(long cppInstance)
    {
      return (CppProxy) CapturedResultItem.CppProxy.getInstance(cppInstance, CppProxy.class);
    }
    
    static int getConfidenceAsDocumentBoundary(CppProxy cppProxy)
    {
      return cppProxy.nativeGetConfidenceAsDocumentBoundary(cppProxy.mInstance);
    }
    
    static Quadrilateral getLocation(CppProxy cppProxy)
    {
      return cppProxy.nativeGetLocation(cppProxy.mInstance);
    }
    
    private native int nativeGetConfidenceAsDocumentBoundary(long cppInstance);
    
    private native Quadrilateral nativeGetLocation(long cppInstance);
  }
}
