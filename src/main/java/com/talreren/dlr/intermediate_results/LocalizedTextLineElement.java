/*
 * Wraps a native text-line region element and exposes its per-character quadrilaterals and row
 * number. Each getter goes through a private CppProxy to a native call keyed by the proxy's
 * handle, mInstance. The public no-arg constructor gets a fresh handle from nativeCreateInstance
 * and passes it to RegionObjectElement. The private long constructor wraps a handle that already
 * exists.
 */
package com.talreren.dlr.intermediate_results;

import com.talreren.core.basic_structures.Quadrilateral;
import com.talreren.core.intermediate_results.RegionObjectElement;

public class LocalizedTextLineElement extends RegionObjectElement {
    public LocalizedTextLineElement()
    {
        super(nativeCreateInstance());
    }

    private LocalizedTextLineElement(long instance)
    {
        super(instance);
    }

    /**
     * Returns this file's CppProxy subtype, which getCharacterQuads and getRowNumber need because
     * they cast cppInstance to it.
     */
    @Override
    protected CppProxy getCppProxy(long instance) {
        return CppProxy.getInstance(instance);
    }

    public Quadrilateral[] getCharacterQuads()
    {
        return ((CppProxy) cppInstance).getCharacterQuads();
    }

    public int getRowNumber()
    {
        return ((CppProxy) cppInstance).getRowNumber();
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

        private native Quadrilateral[] nativeGetCharacterQuads(long instance);

        private Quadrilateral[] getCharacterQuads()
        {
            return nativeGetCharacterQuads(mInstance);
        }

        private native int nativeGetRowNumber(long instance);

        private int getRowNumber()
        {
            return nativeGetRowNumber(mInstance);
        }
    }
}
