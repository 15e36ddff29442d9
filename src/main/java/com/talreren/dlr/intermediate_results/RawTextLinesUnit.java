/*
 * Exposes a native collection of RawTextLine entries through a private CppProxy. Reads (the whole
 * array, the count, one line by index) and edits (remove all, remove by index, add, replace by
 * index) become native calls on mInstance. The edit methods are native synchronized, so edits on
 * one proxy serialize, while the reads take no lock. Add and set turn an android.graphics.Matrix
 * into a nine-float array before the native call.
 */
package com.talreren.dlr.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class RawTextLinesUnit extends IntermediateResultUnit {
    /**
     * Package-private, so only classes in this package can wrap an existing native handle as this
     * unit.
     */
    RawTextLinesUnit(long instance)
    {
        super(instance);
    }

    /**
     * Supplies this file's CppProxy subtype, which every public method expects when it casts
     * cppInstance.
     */
    @Override
    protected CppProxy getCppProxy(long instance) {
        return CppProxy.getInstance(instance);
    }

    public RawTextLine[] getRawTextLines()
    {
        return ((CppProxy) cppInstance).getRawTextLines();
    }

    public int getCount()
    {
        return ((CppProxy) cppInstance).getCount();
    }

    public RawTextLine getRawTextLine(int index)
    {
        return ((CppProxy) cppInstance).getRawTextLine(index);
    }

    public void removeAllRawTextLines()
    {
        ((CppProxy) cppInstance).removeAllRawTextLines();
    }

    public int removeRawTextLine(int index)
    {
        return ((CppProxy) cppInstance).removeRawTextLine(index);
    }

    public int addRawTextLine(RawTextLine rawTextLine, Matrix matrix)
    {
        return ((CppProxy) cppInstance).addRawTextLine(rawTextLine, matrix);
    }

    public int setRawTextLine(int index, RawTextLine rawTextLine, Matrix matrix)
    {
        return ((CppProxy) cppInstance).setRawTextLine(index, rawTextLine, matrix);
    }

    private static class CppProxy extends IntermediateResultUnit.CppProxy {

        public static CppProxy getInstance(long instance)
        {
            return (CppProxy)IntermediateResultUnit.CppProxy.getInstance(instance, CppProxy.class);
        }

        protected CppProxy(long instance) {
            super(instance);
        }

        private native RawTextLine[] nativeGetRawTextLines(long instance);

        private RawTextLine[] getRawTextLines()
        {
            return nativeGetRawTextLines(mInstance);
        }

        private native int nativeGetCount(long instance);

        private int getCount()
        {
            return nativeGetCount(mInstance);
        }

        private native RawTextLine nativeGetRawTextLine(long instance, int index);

        private RawTextLine getRawTextLine(int index)
        {
            return nativeGetRawTextLine(mInstance, index);
        }

        /**
         * Synchronized on the proxy object, so this removal cannot run at the same time as another
         * remove, add or set through the same proxy.
         */
        private native synchronized void nativeRemoveAllRawTextLines(long instance);

        private void removeAllRawTextLines()
        {
            nativeRemoveAllRawTextLines(mInstance);
        }

        private native synchronized int nativeRemoveRawTextLine(long instance, int index);

        private int removeRawTextLine(int index)
        {
            return nativeRemoveRawTextLine(mInstance, index);
        }

        private native synchronized int nativeAddRawTextLine(long instance, RawTextLine rawTextLine, float[] matrix);

        private int addRawTextLine(RawTextLine rawTextLine, Matrix matrix)
        {
            // Matrix.getValues fills nine row-major entries, so the array is sized for exactly
            // that.
            float[] values = new float[9];
            // A null matrix becomes a new Matrix, which is the identity, so the native side
            // receives {1,0,0, 0,1,0, 0,0,1}.
            if(matrix == null)
                matrix = new Matrix();
            matrix.getValues(values);
            return nativeAddRawTextLine(mInstance, rawTextLine, values);
        }

        private native synchronized int nativeSetRawTextLine(long instance, int index, RawTextLine rawTextLine, float[] matrix);

        private int setRawTextLine(int index, RawTextLine rawTextLine, Matrix matrix)
        {
            // Same flattening and null-to-identity rule as addRawTextLine, with the index passed
            // through unchanged.
            float[] values = new float[9];
            if(matrix == null)
                matrix = new Matrix();
            matrix.getValues(values);
            return nativeSetRawTextLine(mInstance, index, rawTextLine, values);
        }
    }
}
