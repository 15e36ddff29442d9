/*
 * Formats the utility version as the build version followed by the native algorithm version in
 * parentheses.
 */
package com.talreren.utility;

public class UtilityModule {
    static {
        int loadStatus = NativeLibraryLoader.loadStatus;
    }

    public static native String nativeModuleGetVersion();
    public static String getVersion(){
        return BuildConfig.DYNAMSOT_PRODUCT_VERSION + "(Algorithm:" + nativeModuleGetVersion() + ")";
    }
}
