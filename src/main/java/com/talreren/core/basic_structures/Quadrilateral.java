package com.talreren.core.basic_structures;

import android.graphics.Point;

/**
 * Four points, in order around the shape.
 */
public class Quadrilateral {
    public Point[] points = new Point[4];

    public Quadrilateral() {
    }
}
