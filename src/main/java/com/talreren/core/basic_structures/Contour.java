package com.talreren.core.basic_structures;

import android.graphics.Point;

/**
 * A closed outline through its points.
 */
public class Contour {
    public Point[] points;

    public Contour() {
    }
}
