package com.talreren.ddn;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.Quadrilateral;

/**
 * Result item backed by a native object holding a normalized image. Both getters read through the
 * proxy returned by getCppProxy.
 */
public class NormalizedImageResultItem
  extends CapturedResultItem
{
  protected NormalizedImageResultItem(long paramLong)
  {
    super(paramLong);
  }
  
  /**
   * Returns the proxy that getInstance registered for this handle under this class's CppProxy
   * type. The casts in getImageData and getLocation depend on that.
   */
  @Override
  protected CppProxy getCppProxy(long paramLong)
  {
    return CppProxy.proxyFromHandle(paramLong);
  }
  
  public ImageData getImageData()
  {
    return CppProxy.getImageData2((CppProxy) this.cppInstance);
  }
  
  public Quadrilateral getLocation()
  {
    return CppProxy.getLocation3((CppProxy) this.cppInstance);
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
    
    static Quadrilateral getLocation3(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetLocation(paramCppProxy.mInstance);
    }
    
    static ImageData getImageData2(CppProxy paramCppProxy)
    {
      return paramCppProxy.nativeGetImageData(paramCppProxy.mInstance);
    }
    
    private native ImageData nativeGetImageData(long paramLong);
    
    private native Quadrilateral nativeGetLocation(long paramLong);
  }
}
