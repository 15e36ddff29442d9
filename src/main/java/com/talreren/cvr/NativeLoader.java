package com.talreren.cvr;

/**
 * Loads the router's native library once, for the router and its intermediate-result classes.
 */
public class NativeLoader {
    static {
        System.loadLibrary("TalrerenRalriZoRouterJni");
    }

    private NativeLoader() {
    }

    public static void init() {
        // Calling this triggers the static initializer, which loads the native library.
    }
}
