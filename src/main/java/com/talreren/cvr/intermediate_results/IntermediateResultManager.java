/*
 * Wraps a native handle to fetch an original image by key and to route intermediate-result
 * receivers through one lazily created NativeReceiverController. The first addResultReceiver
 * builds that controller from the current mRouterState and passes its handle to native code. Later
 * adds go straight to the controller. removeResultReceiverController passes the handle back and
 * drops the controller, and finalize reaches it through destroy.
 */
package com.talreren.cvr.intermediate_results;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.cvr.NativeLoader;
import com.talreren.cvr.internal.RouterState;
import com.talreren.cvr.intermediate_results.native_irr.NativeReceiverController;

public class IntermediateResultManager {
    static {
        NativeLoader.init();
    }

    /**
     * Native instance handle, fixed at construction and passed as the first argument to every
     * native method here.
     */
    private final long mInstance;
    /**
     * Null until the first addResultReceiver, and null again after removeResultReceiverController.
     */
    private NativeReceiverController nativeIRR = null;
    private RouterState mRouterState;

    private native ImageData nativeGetOriginalImage(long resourceManager, String key);
    private native void nativeAddResultReceiver(long resourceManager, long intermediateReceiver);
    private native void nativeRemoveResultReceiver(long resourceManager, long intermediateReceiver);

    private IntermediateResultManager(long instance) {
        this.mInstance = instance;
    }

    private void destroy() {
        removeResultReceiverController();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    public ImageData getOriginalImage(String key) {
        return nativeGetOriginalImage(mInstance, key);
    }

    public void addResultReceiver(IntermediateResultReceiver intermediateResultReceiver) {
        // Router state is read only at this point, so setRouterState must come before the first
        // add for the controller to get it.
        if (nativeIRR == null) {
            // Cpp Part
            nativeIRR = new NativeReceiverController(mRouterState);
            nativeAddResultReceiver(mInstance, nativeIRR.getNativeHandle());
        }
        if (nativeIRR != null)
            nativeIRR.addReceiver(intermediateResultReceiver);
    }

    public void removeResultReceiver(IntermediateResultReceiver intermediateResultReceiver) {
        if (nativeIRR != null) {
            // With no controller, no receiver was ever added, so removal does nothing.
            nativeIRR.removeReceiver(intermediateResultReceiver);
        }
    }

    void setRouterState(RouterState routerState) {
        this.mRouterState = routerState;
    }

    void removeResultReceiverController() {
        if (nativeIRR != null) {
            nativeRemoveResultReceiver(mInstance, nativeIRR.getNativeHandle());
            // Clearing the field lets a later addResultReceiver build and register a new
            // controller.
            nativeIRR = null;
        }
    }

}
