/*
 * Wraps a native recognized text-line element on top of RegionObjectElement, with each accessor
 * forwarded through CppProxy to a native call on the proxy's handle, mInstance. Text is the only
 * field with a setter. Confidence, character results, row number, specification name and raw text
 * are read-only here. The no-arg constructor creates a fresh native instance, while the private
 * constructor wraps a handle that already exists.
 */
package com.talreren.dlr.intermediate_results;

import com.talreren.core.intermediate_results.RegionObjectElement;
import com.talreren.dlr.CharacterResult;

public class RecognizedTextLineElement extends RegionObjectElement {

    public RecognizedTextLineElement()
    {
        super(nativeCreateInstance());
    }

    private RecognizedTextLineElement(long instance)
    {
        super(instance);
    }

    /**
     * Returns this file's CppProxy subtype, which every accessor expects when it casts
     * cppInstance.
     */
    @Override
    protected CppProxy getCppProxy(long instance) {
        return CppProxy.getInstance(instance);
    }

    public String getText()
    {
        return ((CppProxy) cppInstance).getText();
    }

    /**
     * This is the only mutator in the class, and unlike the unit-level edits its native call is
     * not synchronized.
     */
    public void setText(String text)
    {
        ((CppProxy) cppInstance).setText(text);
    }

    public int getConfidence()
    {
        return ((CppProxy) cppInstance).getConfidence();
    }

    public CharacterResult[] getCharacterResults()
    {
        return ((CppProxy) cppInstance).getCharacterResults();
    }

    public int getRowNumber()
    {
        return ((CppProxy) cppInstance).getRowNumber();
    }

    public String getSpecificationName()
    {
        return ((CppProxy) cppInstance).getSpecificationName();
    }

    /**
     * Fetched by its own native call, separately from getText; this class does not derive either
     * string from the other.
     */
    public String getRawText()
    {
        return ((CppProxy) cppInstance).getRawText();
    }

    private static native long nativeCreateInstance();

    private static class CppProxy extends RegionObjectElement.CppProxy {

        private static CppProxy getInstance(long instance) {
            // Passes CppProxy.class to the base lookup and narrows the result to this subtype.
            return (CppProxy)RegionObjectElement.CppProxy.getInstance(instance, CppProxy.class);
        }

        protected CppProxy(long instance) {
            super(instance);
        }

        private native String nativeGetText(long instance);

        private String getText()
        {
            return nativeGetText(mInstance);
        }

        private native void nativeSetText(long instance, String text);

        private void setText(String text)
        {
            nativeSetText(mInstance, text);
        }

        private native int nativeGetConfidence(long instance);

        private int getConfidence()
        {
            return nativeGetConfidence(mInstance);
        }

        private native CharacterResult[] nativeGetCharacterResults(long instance);

        private CharacterResult[] getCharacterResults()
        {
            return nativeGetCharacterResults(mInstance);
        }

        private native int nativeGetRowNumber(long instance);

        private int getRowNumber()
        {
            return nativeGetRowNumber(mInstance);
        }

        private native String nativeGetSpecificationName(long instance);

        private String getSpecificationName()
        {
            return nativeGetSpecificationName(mInstance);
        }

        private native String nativeGetRawText(long instance);

        private String getRawText()
        {
            return nativeGetRawText(mInstance);
        }
    }
}
