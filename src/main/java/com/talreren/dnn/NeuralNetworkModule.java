package com.talreren.dnn;

public class NeuralNetworkModule {

    private static native String nativeGetVersion();

    /**
     * Returns the version of the neural network module.
     *
     * @return The product version followed by the version of the native algorithm.
     */
    public static String getVersion() {
        // Produces, for example, "1.0.20(Algorithm:2.1)" when the native side reports "2.1".
        return String.format("%s(Algorithm:%s)", BuildConfig.DYNAMSOT_PRODUCT_VERSION, nativeGetVersion());
    }

    static {
        // Runs when the class initializes, so the library is loaded before any native method here
        // can be called.
        System.loadLibrary("TalrerenNeuralNetworkJni");
    }
}
