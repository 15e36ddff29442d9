package com.talreren.dlr;

public class LabelRecognizerModule {
    static {
        // Forces NativeLoader to initialize, so the label recognizer library is loaded before
        // nativeGetVersion runs.
        NativeLoader.init();
    }

    /**
     * Gets the version of Label Recognizer SDK.
     * @return the version in "X.Y.Z(Algorithm:A.B.C.D)" format, which X.Y.Z is the product version,
     * A.B.C.D is the algorithm version.
     */
    public static String getVersion() {
        // The product version comes from BuildConfig and the algorithm version from native code.
        return BuildConfig.DYNAMSOT_PRODUCT_VERSION + "(Algorithm:" + nativeGetVersion() + ")";
    }

    private static native String nativeGetVersion();
}
