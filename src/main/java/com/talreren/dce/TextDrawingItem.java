package com.talreren.dce;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Text item: a text laid out inside a rectangle.
 */
public class TextDrawingItem extends DrawingItem<Rect> {
    private final String text;
    private final Rect rect;

    /**
     * Constructor of the component.
     *
     * @param text The text.
     * @param rect The rectangle the text is laid out in; its top-left corner places the text.
     */
    public TextDrawingItem(String text, Rect rect) {
        this.text = text;
        this.rect = rect;
    }

    /**
     * Constructor of the component.
     *
     * @param text    The text.
     * @param rect    The rectangle the text is laid out in.
     * @param coordinateBase Coordinate type.
     */
    public TextDrawingItem(String text, Rect rect, int coordinateBase) {
        this(text, rect);
        setCoordinateBase(coordinateBase);
    }

    /**
     * The top-left corner in view pixels, worked out as {@link ArcDrawingItem} does for its
     * centre. The canvas draws text without a null check, so with no transform the corner is
     * returned unmapped.
     */
    PointF amendDrawingPoint(float scale) {
        PointF drawingPoint = new PointF(rect.left, rect.top);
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
     * The width is only scaled, on a user-defined layer, as {@link ArcDrawingItem} does its radius.
     */
    int amendDrawingWidth(float scale) {
        return isOnUserDefinedLayer() ? (int) (rect.width() * scale) : rect.width();
    }

    int amendDrawingHeight(float scale) {
        return isOnUserDefinedLayer() ? (int) (rect.height() * scale) : rect.height();
    }

    /**
     * Return the text.
     */
    public String getText() {
        return text;
    }

    /**
     * Return the rectangle the text is laid out in.
     */
    public Rect getRect() {
        return rect;
    }

    @Override
    public int getMediaType() {
        return RealEnumDrawingItemMediaType.DIMT_TEXT.value;
    }
}
