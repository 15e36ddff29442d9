package com.talreren.ddn;

/**
 * Loads the document normalizer's native library and reaches its module-level natives.
 */
class NativeController {
    static {
        System.loadLibrary("TalrerenDocumentNormalizerJni");
    }

    private NativeController() {
    }

    static native String nativeGetVersion();
}
