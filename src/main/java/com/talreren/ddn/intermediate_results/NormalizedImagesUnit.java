package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

/**
 * Java view of a native unit holding normalized image elements.
 */
public class NormalizedImagesUnit extends IntermediateResultUnit {
    /**
     * Sets the specified normalized image.
     * @param normalizedImage the normalized image
     * @param transMatrix the transformation matrix
     * @return the result code from the native layer
     */
    public int setNormalizedImage(NormalizedImageElement normalizedImage, Matrix transMatrix) {
        // Takes no index; the native side decides where the image goes. A null transMatrix is sent
        // as the identity.
        return CppProxy.setNormalizedImage((CppProxy) this.cppInstance, normalizedImage, transMatrix);
    }

    /**
     * Gets the normalized image count.
     * @return the normalized image count
     */
    public int getCount() {
        // Each call asks native code again; nothing is cached.
        return CppProxy.getCount((CppProxy) this.cppInstance);
    }

    /**
     * The public methods cast cppInstance to this nested CppProxy, so the proxy made here must be
     * that type.
     */
    @Override
    protected CppProxy getCppProxy(long cppInstance) {
        return CppProxy.wrapInstance(cppInstance);
    }

    /**
     * Gets the specified normalized image.
     * @param index the index
     * @return the normalized image
     */
    public NormalizedImageElement getNormalizedImage(int index) {
        // index goes to native code without a range check on the Java side.
        return CppProxy.getNormalizedImage((CppProxy) this.cppInstance, index);
    }

    /**
     * Gets all the normalized images.
     * @return the array of normalized images
     */
    public NormalizedImageElement[] getNormalizedImages() {
        // Reads all elements in one native call.
        return CppProxy.getNormalizedImages((CppProxy) this.cppInstance);
    }

    /**
     * Removes all the normalized images.
     */
    public void removeAllNormalizedImages() {
        CppProxy.removeAllNormalizedImages((CppProxy) this.cppInstance);
    }

    /**
     * Public here, so any caller can wrap a native handle; the handle is passed through without a
     * check.
     */
    public NormalizedImagesUnit(long cppInstance) {
        super(cppInstance);
    }

    private static class CppProxy extends IntermediateResultUnit.CppProxy {
        /**
         * The 9 floats are the 3x3 matrix from Matrix.getValues in row-major order.
         */
        static int setNormalizedImage(CppProxy cppProxy,
                                               NormalizedImageElement normalizedImage,
                                               Matrix transMatrix) {
            // A null matrix is passed to native code as the identity matrix.
            float[] matrixValues = new float[9];
            (transMatrix == null ? new Matrix() : transMatrix).getValues(matrixValues);
            return cppProxy.nativeSetNormalizedImage(
                    cppProxy.mInstance, normalizedImage, matrixValues);
        }

        static int getCount(CppProxy cppProxy) {
            return cppProxy.nativeGetCount(cppProxy.mInstance);
        }

        static NormalizedImageElement getNormalizedImage(CppProxy cppProxy, int index) {
            return cppProxy.nativeGetNormalizedImage(cppProxy.mInstance, index);
        }

        static NormalizedImageElement[] getNormalizedImages(CppProxy cppProxy) {
            return cppProxy.nativeGetNormalizedImages(cppProxy.mInstance);
        }

        static void removeAllNormalizedImages(CppProxy cppProxy) {
            cppProxy.nativeRemoveAllNormalizedImages(cppProxy.mInstance);
        }

        protected CppProxy(long cppInstance) {
            super(cppInstance);
        }

        /**
         * The calls that change the unit are synchronized on this proxy; the read calls take no
         * lock.
         */
        private synchronized native int nativeSetNormalizedImage(long cppInstance,
                                                                 NormalizedImageElement normalizedImage,
                                                                 float[] matrixValues);

        private native int nativeGetCount(long cppInstance);

        private native NormalizedImageElement nativeGetNormalizedImage(long cppInstance, int index);

        private native NormalizedImageElement[] nativeGetNormalizedImages(long cppInstance);

        private synchronized native void nativeRemoveAllNormalizedImages(long cppInstance);

        public static CppProxy wrapInstance(long cppInstance) {
            return (CppProxy) getInstance(cppInstance, CppProxy.class);
        }
    }
}
