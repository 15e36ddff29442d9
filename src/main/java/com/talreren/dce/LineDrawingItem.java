package com.talreren.dce;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * Line item from a start point to an end point.
 */
public class LineDrawingItem extends DrawingItem<Point[]> {
    private Point startPoint;
    private Point endPoint;

    /**
     * Constructor of the component.
     *
     * @param startPoint The start point of the line.
     * @param endPoint   The end point of the line.
     */
    public LineDrawingItem(Point startPoint, Point endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Constructor of the component.
     *
     * @param startPoint The start point of the line.
     * @param endPoint   The end point of the line.
     * @param coordinateBase Coordinate type.
     */
    public LineDrawingItem(Point startPoint, Point endPoint, int coordinateBase) {
        this(startPoint, endPoint);
        setCoordinateBase(coordinateBase);
    }

    PointF amendStartPoint(float scale) {
        return amendPoint(startPoint, scale);
    }

    PointF amendEndPoint(float scale) {
        return amendPoint(endPoint, scale);
    }

    /**
     * Worked out as {@link ArcDrawingItem} does for its centre. The canvas draws lines without a
     * null check, so with no transform the point is returned unmapped.
     */
    private PointF amendPoint(Point point, float scale) {
        PointF drawingPoint = new PointF(point);
        if (isOnUserDefinedLayer()) {
            drawingPoint.x = drawingPoint.x * scale;
            drawingPoint.y = drawingPoint.y * scale;
        }
        TransformHolder holder = getTransform();
        if (holder != null && getCoordinateBase() == 0) {
            holder.mapPoint(drawingPoint);
        }
        return drawingPoint;
    }

    /**
     * Moves both points of a line in view coordinates through the matrix, rounded to whole
     * coordinates. A line in image coordinates keeps its points: the image matrix places it.
     */
    void zoomPoints(Matrix matrix) {
        if (getCoordinateBase() == 0) return;
        float[] values = {startPoint.x, startPoint.y, endPoint.x, endPoint.y};
        matrix.mapPoints(values);
        startPoint = new Point(Math.round(values[0]), Math.round(values[1]));
        endPoint = new Point(Math.round(values[2]), Math.round(values[3]));
    }

    /**
     * Moves the start (index 0) or the end point (index 1). The points are replaced, not changed
     * in place, because a layer's copy of the item shares them with the item it was made from.
     */
    void movePoint(int index, Point value) {
        if (index == 0) {
            startPoint = value;
        } else {
            endPoint = value;
        }
    }

    /**
     * Return the start point of the line.
     */
    public Point getStartPoint() {
        return startPoint;
    }

    /**
     * Return the end point of the line.
     */
    public Point getEndPoint() {
        return endPoint;
    }

    @Override
    public int getMediaType() {
        return RealEnumDrawingItemMediaType.DIMT_LINE.value;
    }
}
