/*
 * Plain data holder for a corner: its type code, the meeting point and both segments.
 */
package com.talreren.core.basic_structures;

import android.graphics.Point;

/**
 * Where two lines meet.
 */
public class Corner {
    public int type;
    public Point intersection;
    public LineSegment line1;
    public LineSegment line2;

    public Corner() {
    }
}
