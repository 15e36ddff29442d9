/*
 * Wraps a native region-object element that holds a normalized image. The public constructor asks
 * native code for a new instance handle and passes it to the superclass. getImageData goes through
 * the nested CppProxy to a native getter, using the handle stored in the proxy.
 */
package com.talreren.ddn.intermediate_results;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.intermediate_results.RegionObjectElement;

public class NormalizedImageElement extends RegionObjectElement {
    /**
     * Constructs an instance.
     */
    public NormalizedImageElement() {
        super(nativeCreateInstance());
    }

    /**
     * Gets the normalized image.
     * @return the normalized image
     */
    public ImageData getImageData() {
        return CppProxy.getImageData((CppProxy) this.cppInstance);
    }

    private static native long nativeCreateInstance();

    /**
     * Wraps an existing native handle, while the public constructor creates a fresh one.
     */
    private NormalizedImageElement(long cppInstance) {
        super(cppInstance);
    }

    /**
     * Supplies the proxy type that getImageData casts cppInstance to before calling native code.
     */
    @Override
    protected CppProxy getCppProxy(long cppInstance) {
        return CppProxy.wrapInstance(cppInstance);
    }

    private static class CppProxy extends RegionObjectElement.CppProxy {
        static ImageData getImageData(CppProxy cppProxy) {
            return cppProxy.nativeGetImageData(cppProxy.mInstance);
        }

        protected CppProxy(long cppInstance) {
            super(cppInstance);
        }

        private native ImageData nativeGetImageData(long cppInstance);

        static CppProxy wrapInstance(long cppInstance) {
            return (CppProxy) getInstance(cppInstance, CppProxy.class);
        }
    }
}
