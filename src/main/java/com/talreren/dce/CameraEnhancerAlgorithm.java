package com.talreren.dce;

/**
 * Java front of the native frame-analysis algorithm. It measures each analysed frame (its
 * sharpness, read by CameraFocusUtil), tells whether auto zoom is needed and takes settings as
 * JSON.
 */
class CameraEnhancerAlgorithm {
    static {
        System.loadLibrary("TalrerenCameraEnhancerJni");
    }

    private final long mInstance = nativeCreateInstance();

    /**
     * Returns 0 once the algorithm is ready, an error code otherwise.
     */
    int initialize() {
        return nativeInitialize(mInstance);
    }

    /**
     * Measures one frame; the Y plane is read at {@code stride} bytes per row.
     */
    void analyzeFrame(byte[] bytes, int width, int height, int stride, int frameCount) {
        nativeAnalyzeFrame(mInstance, bytes, width, height, stride, frameCount);
    }

    /**
     * The sharpness of the last analysed frame, 0 (flat) to 100.
     */
    int getSharpness() {
        return nativeGetSharpness(mInstance);
    }

    boolean needsAutoZoom(int width, int height) {
        return nativeNeedsAutoZoom(mInstance, width, height);
    }

    /**
     * Returns 0, or -10030 when the JSON cannot be parsed.
     */
    int applySettings(String json) {
        return nativeApplySettings(mInstance, json);
    }

    static native String nativeGetVersion();

    private static native long nativeCreateInstance();

    private static native int nativeInitialize(long instance);

    private static native void nativeAnalyzeFrame(long instance, byte[] bytes, int width, int height, int stride, int frameCount);

    private static native int nativeGetSharpness(long instance);

    private static native boolean nativeNeedsAutoZoom(long instance, int width, int height);

    private static native int nativeApplySettings(long instance, String json);
}
