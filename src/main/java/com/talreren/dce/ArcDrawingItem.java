package com.talreren.dce;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Arc item with a centre point and an integer radius.
 */
public class ArcDrawingItem extends DrawingItem<int[]> {
    private final int radius;private final Point centre;

    /**
     * Constructor of the component.
     *
     * @param centre Arc’s center point coordinate.
     * @param radius Arc’s radius.
     */
    public ArcDrawingItem(Point centre, int radius) {
        this.centre = centre;
        this.radius = radius;
    }

    /**
     * Constructor of the component.
     *
     * @param centre  Arc’s center point coordinate.
     * @param radius  Arc’s radius.
     * @param coordinateBase Coordinate type.
     */
    public ArcDrawingItem(Point centre, int radius, int coordinateBase) {
        this(centre, radius);
        setCoordinateBase(coordinateBase);
    }

    /**
     * Returns null when there is no transform. With coordinate base 0, the centre is mapped
     * through the transform; otherwise it is only scaled. On a user-defined layer it is scaled
     * first, so with scale 2, (10,5) becomes (20,10).
     */
    PointF amendDrawingPoint(float scale) {
        TransformHolder holder = getTransform();
        if (holder == null) {
            return null;
        }

        boolean onUserDefinedLayer = isOnUserDefinedLayer();
        PointF drawingPoint = new PointF(centre);
        if (getCoordinateBase() == 0) {
            if (onUserDefinedLayer) {
                drawingPoint.x = drawingPoint.x * scale;
                drawingPoint.y = drawingPoint.y * scale;
            }
            holder.mapPoint(drawingPoint);
        } else {
            if (onUserDefinedLayer) {
                drawingPoint.x = drawingPoint.x * scale;
                drawingPoint.y = drawingPoint.y * scale;
            }
        }

        return drawingPoint;
    }

    int amendRadius(float scale) {
        int r = radius;
        if (isOnUserDefinedLayer()) {
            // Truncated to int: radius 7 with scale 1.5 gives 10.
            r = (int) (r * scale);
        }
        return r;
    }

    /**
     * Return Arc’s center point coordinate.
     */
    public Point getCentre() {
        return centre;
    }

    /*
     * Return Arc’s radius.
     */
    public int getRadius() {
        return radius;
    }

    @Override
    public int getMediaType() {
        return RealEnumDrawingItemMediaType.DIMT_ARC.value;
    }
}
