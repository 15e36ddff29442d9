package com.talreren.license;

/**
 * Loads the license module's native library and reaches its module-level natives.
 */
class NativeManager {
    static {
        System.loadLibrary("TalrerenLicenseJni");
    }

    private NativeManager() {
    }

    static native String nativeGetVersion();
}
