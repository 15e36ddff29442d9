package com.talreren.dce;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Rectangle item.
 */
public class RectDrawingItem extends DrawingItem<Rect> {
    private final Rect rect;

    /**
     * Constructor of the component.
     *
     * @param rect The rectangle.
     */
    public RectDrawingItem(Rect rect) {
        this.rect = rect;
    }

    /**
     * Constructor of the component.
     *
     * @param rect    The rectangle.
     * @param coordinateBase Coordinate type.
     */
    public RectDrawingItem(Rect rect, int coordinateBase) {
        this(rect);
        setCoordinateBase(coordinateBase);
    }

    /**
     * The rectangle in view pixels: its corners are worked out as {@link ArcDrawingItem} does for
     * its centre. Null when there is no transform.
     */
    RectF amendDrawingRect(float scale) {
        TransformHolder holder = getTransform();
        if (holder == null) {
            return null;
        }
        PointF leftTop = new PointF(rect.left, rect.top);
        PointF rightBottom = new PointF(rect.right, rect.bottom);
        if (isOnUserDefinedLayer()) {
            leftTop.set(leftTop.x * scale, leftTop.y * scale);
            rightBottom.set(rightBottom.x * scale, rightBottom.y * scale);
        }
        if (getCoordinateBase() == 0) {
            holder.mapPoint(leftTop);
            holder.mapPoint(rightBottom);
        }
        // A mirroring transform swaps the sides.
        RectF drawingRect = new RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
        drawingRect.sort();
        return drawingRect;
    }

    /**
     * Return the rectangle.
     */
    public Rect getRect() {
        return rect;
    }

    @Override
    public int getMediaType() {
        return RealEnumDrawingItemMediaType.DIMT_RECTANGLE.value;
    }
}
