/*
 * Exposes one normalized image result that is backed by a native object. getImageData and
 * getLocation cast the stored proxy to the nested CppProxy and forward its handle to native
 * methods, which return the image and its quadrilateral location. getCppProxy creates that proxy
 * type, and the casts need it, since any other type would make them throw ClassCastException.
 */
package com.talreren.ddn;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.Quadrilateral;

public class NormalizedImageResultItem
  extends CapturedResultItem
{
  protected NormalizedImageResultItem(long cppInstance)
  {
    super(cppInstance);
  }
  
  /**
   * Supplies this class's own proxy type, which the getters' casts rely on.
   */
  @Override
  protected CppProxy getCppProxy(long cppInstance)
  {
    return CppProxy.proxyFromHandle(cppInstance);
  }
  
  public ImageData getImageData()
  {
    return CppProxy.getImageData((CppProxy) this.cppInstance);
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
    
    static Quadrilateral getLocation(CppProxy cppProxy)
    {
      return cppProxy.nativeGetLocation(cppProxy.mInstance);
    }
    
    static ImageData getImageData(CppProxy cppProxy)
    {
      return cppProxy.nativeGetImageData(cppProxy.mInstance);
    }
    
    private native ImageData nativeGetImageData(long cppInstance);
    
    private native Quadrilateral nativeGetLocation(long cppInstance);
  }
}
