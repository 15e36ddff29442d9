package com.talreren.ddn.intermediate_results;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.LineSegment;
import com.talreren.core.intermediate_results.IntermediateResultUnit;

public class LongLinesUnit extends IntermediateResultUnit {
    /**
     * Adds a long line to the unit.
     * @param line the line to add
     * @param transMatrix the transformation matrix
     * @return the result code from the native layer
     */
    public int addLongLine(LineSegment line, Matrix transMatrix) {
        // The native side receives the line and the 9 values of transMatrix. The returned code is
        // passed through unchanged.
        return CppProxy.addLongLine((CppProxy) this.cppInstance, line, transMatrix);
    }

    /**
     * Gets the long line count.
     * @return the long line count
     */
    public int getCount() {
        // Each call asks native code again; nothing is cached on the Java side.
        return CppProxy.getCount((CppProxy) this.cppInstance);
    }

    /**
     * The public methods cast cppInstance to the nested CppProxy, so the proxy made here must be
     * that type or those casts throw ClassCastException.
     */
    @Override
    protected IntermediateResultUnit.CppProxy getCppProxy(long cppInstance) {
        return CppProxy.wrapInstance(cppInstance);
    }

    /**
     * Gets the specified long line.
     * @param index the index of the line
     * @return the line
     */
    public LineSegment getLongLine(int index) {
        // index goes to native code without a range check on the Java side.
        return CppProxy.getLongLine((CppProxy) this.cppInstance, index);
    }

    /**
     * Gets all the long lines.
     * @return the array of lines
     */
    public LineSegment[] getLongLines() {
        // Reads the whole set in one native call instead of getCount plus getLongLine per index.
        return CppProxy.getLongLines((CppProxy) this.cppInstance);
    }

    /**
     * Removes all the long lines.
     */
    public void removeAllLongLines() {
        CppProxy.removeAllLongLines((CppProxy) this.cppInstance);
    }

    /**
     * Removes the specified long line.
     * @param index the index of the line to remove
     * @return the result code from the native layer
     */
    public int removeLongLine(int index) {
        // index goes to native code without a range check; the result code is returned as is.
        return CppProxy.removeLongLine((CppProxy) this.cppInstance, index);
    }

    /**
     * Sets the specified long line.
     * @param index the index of the line to modify
     * @param line the line to set
     * @param transMatrix the transformation matrix
     * @return the result code from the native layer
     */
    public int setLongLine(int index, LineSegment line, Matrix transMatrix) {
        // Replaces the line at index; a null transMatrix is sent as the identity, as in
        // addLongLine.
        return CppProxy.setLongLine((CppProxy) this.cppInstance, index, line, transMatrix);
    }

    /**
     * Private, so no other class can call this constructor; the object wraps an existing native
     * handle.
     */
    private LongLinesUnit(long cppInstance) {
        super(cppInstance);
    }

    private static class CppProxy extends IntermediateResultUnit.CppProxy {
        /**
         * Matrix.getValues writes the 3x3 matrix into 9 floats in row-major order, which is why
         * the array has exactly 9 slots.
         */
        static int addLongLine(CppProxy cppProxy, LineSegment line, Matrix transMatrix) {
            // A null matrix is passed to native code as the identity matrix.
            float[] matrixValues = new float[9];
            (transMatrix == null ? new Matrix() : transMatrix).getValues(matrixValues);
            return cppProxy.nativeAddLongLine(
                    cppProxy.mInstance, line, matrixValues);
        }

        static int getCount(CppProxy cppProxy) {
            return cppProxy.nativeGetCount(cppProxy.mInstance);
        }

        static LineSegment getLongLine(CppProxy cppProxy, int index) {
            return cppProxy.nativeGetLongLine(cppProxy.mInstance, index);
        }

        static LineSegment[] getLongLines(CppProxy cppProxy) {
            return cppProxy.nativeGetLongLines(cppProxy.mInstance);
        }

        static void removeAllLongLines(CppProxy cppProxy) {
            cppProxy.nativeRemoveAllLongLines(cppProxy.mInstance);
        }

        static int removeLongLine(CppProxy cppProxy, int index) {
            return cppProxy.nativeRemoveLongLine(cppProxy.mInstance, index);
        }

        static int setLongLine(CppProxy cppProxy, int index, LineSegment line,
                                        Matrix transMatrix) {
            // A null matrix is passed to native code as the identity matrix.
            float[] matrixValues = new float[9];
            (transMatrix == null ? new Matrix() : transMatrix).getValues(matrixValues);
            return cppProxy.nativeSetLongLine(
                    cppProxy.mInstance, index, line, matrixValues);
        }

        protected CppProxy(long cppInstance) {
            super(cppInstance);
        }

        /**
         * The calls that change the unit are synchronized on this proxy, so two of them on one
         * proxy never overlap. The read calls take no lock.
         */
        private synchronized native int nativeAddLongLine(long cppInstance, LineSegment line,
                                                          float[] matrixValues);

        private native int nativeGetCount(long cppInstance);

        private native LineSegment nativeGetLongLine(long cppInstance, int index);

        private native LineSegment[] nativeGetLongLines(long cppInstance);

        private synchronized native void nativeRemoveAllLongLines(long cppInstance);

        private synchronized native int nativeRemoveLongLine(long cppInstance, int index);

        private synchronized native int nativeSetLongLine(long cppInstance, int index, LineSegment line,
                                                          float[] matrixValues);

        public static CppProxy wrapInstance(long cppInstance) {
            // The cast holds as long as getInstance returns an object of the class passed to it.
            return (CppProxy) getInstance(cppInstance, CppProxy.class);
        }
    }
}
