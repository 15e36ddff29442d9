/*
 * Exposes one recognized text line held by native code: its text, raw text, confidence,
 * per-character results, location quadrilateral and specification name. Each public getter casts
 * the inherited cppInstance to the nested CppProxy and calls a private accessor. That accessor
 * passes the proxy's mInstance handle to a native method and returns the result unchanged.
 * getCppProxy supplies this proxy type for a given handle, so the casts rely on it returning this
 * class's CppProxy.
 */
package com.talreren.dlr;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.Quadrilateral;

/**
 * Silences the lint warning for native methods whose JNI implementations are not visible in the
 * project.
 */
@SuppressWarnings("JniMissingFunction")
public class TextLineResultItem extends CapturedResultItem {
    // Gets the content of text line.
    public String getText() {
        return ((CppProxy) cppInstance).getText();
    }

    // Gets the confidence of recognized text.
    public int getConfidence() {
        return ((CppProxy) cppInstance).getConfidence();
    }

    // Gets character results.
    public CharacterResult[] getCharacterResults() {
        return ((CppProxy) cppInstance).getCharacterResults();
    }

    // Gets the text line zone for the target ROI.
    public Quadrilateral getLocation() {
        return ((CppProxy) cppInstance).getLocation();
    }

    // Gets specification name.
    public String getSpecificationName() {
        return ((CppProxy) cppInstance).getSpecificationName();
    }

    // Gets the raw text.
    public String getRawText() {
        return ((CppProxy) cppInstance).getRawText();
    }

    /**
     * Protected access limits direct creation around an existing handle to subclasses and this
     * package.
     */
    protected TextLineResultItem(long cppInstance) {
        super(cppInstance);
    }

    @Override
    protected CppProxy getCppProxy(long cppInstance) {
        return CppProxy.getInstance(cppInstance);
    }

    private static class CppProxy extends CapturedResultItem.CppProxy {
        /**
         * Passes CppProxy.class to the base lookup so that the returned proxy can be cast to this
         * subtype.
         */
        private static CppProxy getInstance(long cppInstance) {
            return (CppProxy) CapturedResultItem.CppProxy.getInstance(cppInstance, CppProxy.class);
        }

        protected CppProxy(long cppInstance) {
            super(cppInstance);
        }

        private String getText() {
            return nativeGetText(mInstance);
        }

        private int getConfidence() {
            return nativeGetConfidence(mInstance);
        }

        private CharacterResult[] getCharacterResults() {
            return nativeGetCharacterResults(mInstance);
        }

        private Quadrilateral getLocation() {
            return nativeGetLocation(mInstance);
        }

        private String getSpecificationName() {
            return nativeGetSpecificationName(mInstance);
        }

        private String getRawText() {
            return nativeGetRawText(mInstance);
        }

        /**
         * Each native method receives the handle explicitly instead of reading mInstance itself.
         */
        private native String nativeGetText(long cppInstance);
        private native int nativeGetConfidence(long cppInstance);
        private native CharacterResult[] nativeGetCharacterResults(long cppInstance);
        private native Quadrilateral nativeGetLocation(long cppInstance);
        private native String nativeGetSpecificationName(long cppInstance);
        private native String nativeGetRawText(long cppInstance);
    };
}
