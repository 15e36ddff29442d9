/*
 * Joins the build's product version with the native algorithm version, as in
 * "2.4.20(Algorithm:…)".
 */
package com.talreren.ddn;

public class DocumentNormalizerModule
{
  public static String getVersion()
  {
    return BuildConfig.DYNAMSOT_PRODUCT_VERSION + "(Algorithm:" + NativeController.nativeGetVersion() + ")";
  }
}
