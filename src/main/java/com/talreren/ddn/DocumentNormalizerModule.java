package com.talreren.ddn;

public class DocumentNormalizerModule
{
  /**
   * The wrapper's fixed version, followed by the native algorithm version in parentheses.
   */
  public static String getVersion()
  {
    return "2.4.20(Algorithm:" + NativeController.nativeGetVersion() + ")";
  }
}
