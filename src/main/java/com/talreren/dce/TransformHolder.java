package com.talreren.dce;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Holds the matrix that maps frame coordinates to view coordinates. The enhancer, the camera view
 * and the drawing items share one holder by reference, so replacing its matrix moves everything
 * that holds it.
 */
class TransformHolder {
    /**
     * The frame-to-view matrix; null until one is set.
     */
    Matrix matrix;
    /**
     * False until the matrix has been built for the current preview and frame size.
     */
    boolean ready;

    TransformHolder() {
    }

    /**
     * Keeps a copy of the given matrix, so later changes to the caller's matrix do not reach this
     * holder. A null matrix stays null.
     */
    TransformHolder(Matrix matrix) {
        this.matrix = matrix == null ? null : new Matrix(matrix);
    }

    /**
     * Maps the point in place through the matrix; without a matrix the point is left unchanged.
     */
    void mapPoint(PointF point) {
        if (matrix == null || point == null) return;
        float[] p = {point.x, point.y};
        matrix.mapPoints(p);
        point.set(p[0], p[1]);
    }
}
