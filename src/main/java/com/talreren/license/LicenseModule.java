/*
 * Reports the license module version by joining the build constant with the native algorithm
 * version.
 */
package com.talreren.license;

public class LicenseModule {

    public static String getVersion(){
        return BuildConfig.DYNAMSOT_PRODUCT_VERSION + "(Algorithm:" + NativeManager.nativeGetVersion() + ")";
    }
}
