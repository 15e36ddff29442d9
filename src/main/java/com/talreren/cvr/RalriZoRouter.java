package com.talreren.cvr;

import android.content.Context;

import com.talreren.core.basic_structures.CompletionListener;
import com.talreren.core.basic_structures.ImageSourceAdapter;
import com.talreren.cvr.intermediate_results.IntermediateResultManager;
import com.talreren.cvr.internal.RouterState;

/**
 * Takes images from its input source while capturing and hands what it captures from each one to
 * the result filters, the result receivers and the intermediate-result manager's receivers. The
 * native router instance does the work; this class hands the parts on to it.
 */
public class RalriZoRouter {
    static {
        NativeLoader.init();
    }

    private final long mInstance;
    private final RouterState mRouterState = new RouterState();

    public RalriZoRouter(Context context) {
        mInstance = nativeCreateInstance(context);
    }

    private native long nativeCreateInstance(Context context);

    /**
     * Sets the image source that capturing takes its images from, such as a FileFetcher, a
     * DirectoryFetcher or a CameraEnhancer.
     */
    public void setInput(ImageSourceAdapter adapter) {
        nativeSetInput(mInstance, adapter);
    }

    private native void nativeSetInput(long instance, ImageSourceAdapter adapter);

    public void addResultReceiver(CapturedResultReceiver receiver) {
        nativeAddResultReceiver(mInstance, receiver);
    }

    private native void nativeAddResultReceiver(long instance, CapturedResultReceiver receiver);

    public void removeResultReceiver(CapturedResultReceiver receiver) {
        nativeRemoveResultReceiver(mInstance, receiver);
    }

    private native void nativeRemoveResultReceiver(long instance, CapturedResultReceiver receiver);

    public void addResultFilter(CapturedResultFilter filter) {
        nativeAddResultFilter(mInstance, filter);
    }

    private native void nativeAddResultFilter(long instance, CapturedResultFilter filter);

    public void addCaptureStateListener(CaptureStateListener listener) {
        nativeAddCaptureStateListener(mInstance, listener);
    }

    private native void nativeAddCaptureStateListener(long instance, CaptureStateListener listener);

    public void addImageSourceStateListener(ImageSourceStateListener listener) {
        nativeAddImageSourceStateListener(mInstance, listener);
    }

    private native void nativeAddImageSourceStateListener(long instance, ImageSourceStateListener listener);

    /**
     * The router's one manager; native code gives it this router's state.
     */
    public IntermediateResultManager getIntermediateResultManager() {
        return nativeGetIntermediateResultManager(mInstance, mRouterState);
    }

    private native IntermediateResultManager nativeGetIntermediateResultManager(long instance, RouterState routerState);

    /**
     * Starts capturing with the named template. The listener is told whether capturing started.
     */
    public void startCapturing(String templateName, CompletionListener listener) {
        nativeStartCapturing(mInstance, templateName, listener);
    }

    private native void nativeStartCapturing(long instance, String templateName, CompletionListener listener);

    public void stopCapturing() {
        nativeStopCapturing(mInstance);
    }

    private native void nativeStopCapturing(long instance);
}
