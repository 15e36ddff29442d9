/*
 * Exposes a native collection of LocalizedTextLineElement entries through a private CppProxy.
 * Reads (the whole array, the count, one entry by index) and edits (remove all, remove by index,
 * add, replace by index) all become native calls on mInstance. The edit methods are native
 * synchronized, so on one proxy they serialize against each other, while the reads take no lock.
 * Add and set flatten an android.graphics.Matrix into nine floats before crossing to native code.
 */
package com.talreren.dlr.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class LocalizedTextLinesUnit extends IntermediateResultUnit {
    /**
     * Package-private, so only classes in this package can wrap an existing native handle as this
     * unit.
     */
    LocalizedTextLinesUnit(long instance)
    {
        super(instance);
    }

    /**
     * Supplies this file's CppProxy subtype, which every public method expects when it casts
     * cppInstance.
     */
    @Override
    protected CppProxy getCppProxy(long instance){
        return CppProxy.getInstance(instance);
    }

    public LocalizedTextLineElement[] getLocalizedTextLines()
    {
        return ((CppProxy) cppInstance).getLocalizedTextLines();
    }

    public int getCount()
    {
        return ((CppProxy) cppInstance).getCount();
    }

    public LocalizedTextLineElement getLocalizedTextLine(int index)
    {
        return ((CppProxy) cppInstance).getLocalizedTextLine(index);
    }

    public void removeAllLocalizedTextLines()
    {
        ((CppProxy) cppInstance).removeAllLocalizedTextLines();
    }

    public int removeLocalizedTextLine(int index)
    {
        return ((CppProxy) cppInstance).removeLocalizedTextLine(index);
    }

    public int addLocalizedTextLine(LocalizedTextLineElement element, Matrix matrix)
    {
        return ((CppProxy) cppInstance).addLocalizedTextLine(element, matrix);
    }

    public int setLocalizedTextLine(int index, LocalizedTextLineElement element, Matrix matrix)
    {
        return ((CppProxy) cppInstance).setLocalizedTextLine(index, element, matrix);
    }

    private static class CppProxy extends IntermediateResultUnit.CppProxy {

        public static CppProxy getInstance(long instance)
        {
            return (CppProxy) IntermediateResultUnit.CppProxy.getInstance(instance, CppProxy.class);
        }

        protected CppProxy(long instance) {
            super(instance);
        }

        private native LocalizedTextLineElement[] nativeGetLocalizedTextLines(long instance);

        private LocalizedTextLineElement[] getLocalizedTextLines()
        {
            return nativeGetLocalizedTextLines(mInstance);
        }

        private native int nativeGetCount(long instance);

        private int getCount()
        {
            return nativeGetCount(mInstance);
        }

        private native LocalizedTextLineElement nativeGetLocalizedTextLine(long instance, int index);

        private LocalizedTextLineElement getLocalizedTextLine(int index)
        {
            return nativeGetLocalizedTextLine(mInstance, index);
        }

        /**
         * A synchronized instance method locks the proxy object, so this call cannot overlap
         * another remove, add or set on the same proxy; the getters take no such lock.
         */
        private native synchronized void nativeRemoveAllLocalizedTextLines(long instance);

        private void removeAllLocalizedTextLines()
        {
            nativeRemoveAllLocalizedTextLines(mInstance);
        }

        private native synchronized int nativeRemoveLocalizedTextLine(long instance, int index);

        private int removeLocalizedTextLine(int index)
        {
            return nativeRemoveLocalizedTextLine(mInstance, index);
        }

        private native synchronized int nativeAddLocalizedTextLine(long instance, LocalizedTextLineElement element, float[] matrix);

        private int addLocalizedTextLine(LocalizedTextLineElement element, Matrix matrix)
        {
            // Matrix.getValues writes the matrix's nine entries in row-major order, so the array
            // needs room for all nine.
            float[] values = new float[9];
            // A null matrix is replaced by a new Matrix, which is the identity, so the native call
            // receives {1,0,0, 0,1,0, 0,0,1}.
            if(matrix == null)
                matrix = new Matrix();
            matrix.getValues(values);
            return nativeAddLocalizedTextLine(mInstance, element, values);
        }

        private native synchronized int nativeSetLocalizedTextLine(long instance, int index, LocalizedTextLineElement element, float[] matrix);

        private int setLocalizedTextLine(int index, LocalizedTextLineElement element, Matrix matrix)
        {
            // Same flattening and null-to-identity rule as addLocalizedTextLine; the index is
            // passed to the native call unchanged.
            float[] values = new float[9];
            if(matrix == null)
                matrix = new Matrix();
            matrix.getValues(values);
            return nativeSetLocalizedTextLine(mInstance, index, element, values);
        }
    }
}
