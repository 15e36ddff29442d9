package com.talreren.dce;

public class CameraEnhancerModule {
    /**
     * Get the version name of the camera.
     * It contains the release version name and the algorithm version name.
     *
     * @return The version name string.
     */
    public static String getVersion() {
        // Gives the product version followed by the native algorithm version in parentheses.
        return String.format("%s(Algorithm:%s)", BuildConfig.DYNAMSOT_PRODUCT_VERSION, CameraEnhancerAlgorithm.nativeGetVersion());
    }
}
