/*
 * Exposes the image a capture came from, read natively through a proxy subclass that is registered
 * per handle.
 */
package com.talreren.core.basic_structures;

/**
 * The captured result item that carries the image the capture was made from.
 */
public class OriginalImageResultItem extends CapturedResultItem {

    protected OriginalImageResultItem(long instance) {
        super(instance);
    }

    @Override
    protected CppProxy getCppProxy(long instance) {
        // The registry is keyed by proxy type, so this returns the nested subclass that
        // getImageData later casts back to.
        return (CppProxy) CapturedResultItem.CppProxy.getInstance(instance, CppProxy.class);
    }

    public ImageData getImageData() {
        CppProxy proxy = (CppProxy) cppInstance;
        return proxy.nativeGetImageData(proxy.mInstance);
    }

    private static class CppProxy extends CapturedResultItem.CppProxy {
        protected CppProxy(long instance) {
            super(instance);
        }

        private native ImageData nativeGetImageData(long instance);
    }
}
