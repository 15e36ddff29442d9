/*
 * Exposes a native collection of RecognizedTextLineElement entries through a private CppProxy.
 * Reads (the whole array, the count, one line by index) and edits (add, remove all, remove by
 * index, replace by index) become native calls on mInstance. The edit methods are native
 * synchronized, so edits on one proxy serialize, while the reads take no lock. Add and set flatten
 * an android.graphics.Matrix into nine floats, using the identity matrix when none is given.
 */
package com.talreren.dlr.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class RecognizedTextLinesUnit extends IntermediateResultUnit {
    /**
     * Package-private, so only classes in this package can wrap an existing native handle as this
     * unit.
     */
    RecognizedTextLinesUnit(long instance){
        super(instance);
    }

    /**
     * Supplies this file's CppProxy subtype, which every public method expects when it casts
     * cppInstance.
     */
    @Override
    protected CppProxy getCppProxy(long instance)
    {
        return CppProxy.getInstance(instance);
    }

    public RecognizedTextLineElement[] getRecognizedTextLines()
    {
        return ((CppProxy)cppInstance).getRecognizedTextLines();
    }

    public int getCount()
    {
        return ((CppProxy)cppInstance).getCount();
    }

    public RecognizedTextLineElement getRecognizedTextLine(int index)
    {
        return ((CppProxy)cppInstance).getRecognizedTextLine(index);
    }

    public int addRecognizedTextLine(RecognizedTextLineElement textLine, Matrix matrix)
    {
        return ((CppProxy)cppInstance).addRecognizedTextLine(textLine,matrix);
    }

    public void removeAllRecognizedTextLines()
    {
        ((CppProxy)cppInstance).removeAllRecognizedTextLines();
    }

    public int removeRecognizedTextLine(int index)
    {
        return ((CppProxy)cppInstance).removeRecognizedTextLine(index);
    }

    /**
     * Takes the element before the index, while the native call takes the index first; the proxy's
     * setRecognizedTextLine reorders them.
     */
    public int setRecognizedTextLine(RecognizedTextLineElement textLine, int index, Matrix matrix)
    {
        return ((CppProxy)cppInstance).setRecognizedTextLine(textLine,index,matrix);
    }

    private static class CppProxy extends IntermediateResultUnit.CppProxy{

        public static CppProxy getInstance(long instance)
        {
            return (CppProxy)IntermediateResultUnit.CppProxy.getInstance(instance,CppProxy.class);
        }

        protected CppProxy(long instance)
        {
            super(instance);
        }

        private native RecognizedTextLineElement[] nativeGetRecognizedTextLines(long instance);

        private RecognizedTextLineElement[] getRecognizedTextLines()
        {
            return nativeGetRecognizedTextLines(mInstance);
        }

        private native int nativeGetCount(long instance);

        private int getCount()
        {
            return nativeGetCount(mInstance);
        }

        private native RecognizedTextLineElement nativeGetRecognizedTextLine(long instance, int index);

        private RecognizedTextLineElement getRecognizedTextLine(int index)
        {
            return nativeGetRecognizedTextLine(mInstance, index);
        }

        /**
         * Synchronized on the proxy object, so this add cannot run at the same time as a remove or
         * set through the same proxy.
         */
        private native synchronized  int nativeAddRecognizedTextLine(long instance, RecognizedTextLineElement textLine, float[] matrix);

        private int addRecognizedTextLine(RecognizedTextLineElement textLine, Matrix matrix)
        {
            // A null matrix is replaced by a new Matrix, which is the identity, before any values
            // are read, so the native side receives {1,0,0, 0,1,0, 0,0,1}.
            if(matrix == null)
                matrix = new Matrix();
            // Matrix.getValues writes nine row-major entries, so the array is sized to hold them.
            float[] values = new float[9];
            matrix.getValues(values);
            return nativeAddRecognizedTextLine(mInstance, textLine, values);
        }

        private native synchronized void nativeRemoveAllRecognizedTextLines(long instance);

        private void removeAllRecognizedTextLines()
        {
            nativeRemoveAllRecognizedTextLines(mInstance);
        }

        private native synchronized int nativeRemoveRecognizedTextLine(long instance, int index);

        private int removeRecognizedTextLine(int index)
        {
            return nativeRemoveRecognizedTextLine(mInstance, index);
        }

        private native synchronized int nativeSetRecognizedTextLine(long instance, int index, RecognizedTextLineElement textLine,
                                                                    float[] matrix);

        private int setRecognizedTextLine(RecognizedTextLineElement textLine, int index, Matrix matrix)
        {
            // Same null-to-identity rule and flattening as addRecognizedTextLine; the native call
            // then receives the index ahead of the element.
            if(matrix == null)
                matrix = new Matrix();
            float[] values = new float[9];
            matrix.getValues(values);
            return nativeSetRecognizedTextLine(mInstance, index, textLine, values);
        }
    }



}
