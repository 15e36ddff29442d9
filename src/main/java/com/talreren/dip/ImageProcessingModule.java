package com.talreren.dip;

/**
 * Provides method to get Talreren Image Processing algorithm version.
 */
public class ImageProcessingModule {
    static {
        // Runs once, when the class is first initialized, so the library is loaded before
        // nativeGetVersion can be called.
        System.loadLibrary("TalrerenImageProcessingJni");
    }

    /**
     * Gets the version of Talreren Image Processing SDK.
     * @return the version in "X.Y.Z(Algorithm:A.B.C.D)" format, which X.Y.Z is the product version,
     * A.B.C.D is the algorithm version.
     */
    public static String getVersion() {
        // With the shown build config this reads "2.4.20(Algorithm:A.B.C.D)", with the algorithm
        // part from native code.
        return BuildConfig.DYNAMSOT_PRODUCT_VERSION + "(Algorithm:" + nativeGetVersion() + ")";
    }

    private static native String nativeGetVersion();
}
