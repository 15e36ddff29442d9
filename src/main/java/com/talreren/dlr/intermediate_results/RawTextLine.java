/*
 * Holds a handle to a native raw text-line object and forwards every getter and setter to a native
 * method keyed by that handle. Unlike the element classes, it has no base proxy: it stores the
 * handle itself in mInstance and releases it in finalize. The setters for row number,
 * specification name and location return the native int unchanged.
 */
package com.talreren.dlr.intermediate_results;

import com.talreren.core.basic_structures.Quadrilateral;
import com.talreren.dlr.CharacterResult;

public class RawTextLine
{
    /**
     * Allocates a new native object and stores its handle through the private constructor.
     */
    public RawTextLine()
    {
        this(nativeCreateInstance());
    }

    private RawTextLine(long instance)
    {
        mInstance = instance;
    }

    public String getText()
    {
        return nativeGetText(mInstance);
    }

    public void setText(String text)
    {
        nativeSetText(mInstance, text);
    }

    public int getConfidence()
    {
        return nativeGetConfidence(mInstance);
    }

    public CharacterResult[] getCharacterResults()
    {
        return nativeGetCharacterResults(mInstance);
    }

    public int getRowNumber()
    {
        return nativeGetRowNumber(mInstance);
    }

    /**
     * Returns the native setter's int as is; this class does not interpret it.
     */
    public int setRowNumber(int num)
    {
        return nativeSetRowNumber(mInstance, num);
    }

    public String getSpecificationName()
    {
        return nativeGetSpecificationName(mInstance);
    }

    public int setSpecificationName(String name)
    {
        return nativeSetSpecificationName(mInstance, name);
    }

    public Quadrilateral getLocation()
    {
        return nativeGetLocation(mInstance);
    }

    public int setLocation(Quadrilateral location)
    {
        return nativeSetLocation(mInstance, location);
    }

    public int getStatus()
    {
        return nativeGetStatus(mInstance);
    }

    /**
     * Runs when the garbage collector finalizes this object and passes mInstance to
     * nativeDestroyInstance, so releasing the native object depends on the Java object being
     * collected.
     */
    protected void finalize() throws Throwable {
        this.nativeDestroyInstance(mInstance);
    }

    /**
     * Native handle, set once in the constructor and passed to every native call.
     */
    private long mInstance;

    private static native long nativeCreateInstance();

    private native void nativeDestroyInstance(long instance);

    private native String nativeGetText(long instance);

    private native void nativeSetText(long instance, String text);

    private native int nativeGetConfidence(long instance);

    private native CharacterResult[] nativeGetCharacterResults(long instance);

    private native int nativeGetRowNumber(long instance);

    private native int nativeSetRowNumber(long instance, int num);

    private native String nativeGetSpecificationName(long instance);

    private native int nativeSetSpecificationName(long instance, String name);

    private native Quadrilateral nativeGetLocation(long instance);

    private native int nativeSetLocation(long instance, Quadrilateral location);

    private native int nativeGetStatus(long instance);
}
