package com.talreren.dlr;

class NativeLoader {
    static {
        // Runs once per class loader. If the library is missing, System.loadLibrary throws
        // UnsatisfiedLinkError.
        System.loadLibrary("TalrerenLabelRecognizerJni");
    }

    private NativeLoader() {
    }

    public static void init() {
        // Calling this triggers the static initializer, which loads the native library.
    }
}
