package com.talreren.core.basic_structures;

import android.graphics.Point;

/**
 * A straight line between two points.
 */
public class LineSegment {
    public Point startPoint;
    public Point endPoint;

    public LineSegment() {
    }
}
