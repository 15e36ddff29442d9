package com.talreren.dce;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Quadrilateral item given by its four corner points, in order around the shape.
 */
public class QuadDrawingItem extends DrawingItem<Point[]> {
    private Point[] points;

    /**
     * Constructor of the component.
     *
     * @param points The four corner points, in order around the quadrilateral.
     */
    public QuadDrawingItem(Point[] points) {
        this.points = points;
    }

    /**
     * Constructor of the component.
     *
     * @param points  The four corner points, in order around the quadrilateral.
     * @param coordinateBase Coordinate type.
     */
    public QuadDrawingItem(Point[] points, int coordinateBase) {
        this(points);
        setCoordinateBase(coordinateBase);
    }

    /**
     * The corners in view pixels, worked out as {@link ArcDrawingItem} does for its centre. Null
     * when there is no transform.
     */
    PointF[] amendDrawingPoints(float scale) {
        TransformHolder holder = getTransform();
        if (holder == null) {
            return null;
        }
        PointF[] drawingPoints = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            drawingPoints[i] = new PointF(points[i]);
            if (isOnUserDefinedLayer()) {
                drawingPoints[i].x = drawingPoints[i].x * scale;
                drawingPoints[i].y = drawingPoints[i].y * scale;
            }
            if (getCoordinateBase() == 0) {
                holder.mapPoint(drawingPoints[i]);
            }
        }
        return drawingPoints;
    }

    /**
     * Moves one corner. The points are replaced, not changed in place, because a layer's copy of
     * the item shares them with the item it was made from.
     */
    void movePoint(int index, Point value) {
        Point[] moved = points.clone();
        moved[index] = value;
        points = moved;
    }

    /**
     * Return the four corner points.
     */
    public Point[] getPoints() {
        return points;
    }

    @Override
    public int getMediaType() {
        return RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value;
    }
}
