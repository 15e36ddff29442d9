package com.talreren.dce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A canvas that contains {@link DrawingItem}s with the user set transformation matrix.
 */
class CameraViewCanvas extends FrameLayout {
    /**
     * The bounds used to align the transformation matrix while drawing.
     */
    private RectF bounds;
    /**
     * The transformation wrapper that contains the overall user set transformation matrix.
     */
    private TransformHolder transform;
    /**
     * The user set transformation matrix is kept here for recovery.
     */
    private TransformHolder savedTransform;
    /**
     * The move of the last forward alignment, which the reverse call undoes.
     */
    private float alignedX, alignedY;
    /**
     * A container contains {@link DrawingLayer}s.
     */
    Map<Integer, DrawingLayer> layers = null;
    /**
     * A reusable Path instance.
     */
    private final Path path = new Path();
    /**
     * The screen density.
     */
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * A reusable {@link TextLayout}.
     */
    private final TextLayout textLayout = new TextLayout();

    public CameraViewCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /*
    ** Steps of drawing:
    **  1. Align the user set transformation matrix to the bounds.
    **  2. Set the transformation on the drawing item.
    **  3. Amend the drawing position and its size (in pixels).
    **  4. Move the matrix back after rendering the drawing item.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so every drawing item is painted over any child views.
        super.dispatchDraw(canvas);
        if (layers == null || layers.isEmpty()) {
            return;
        }
        // Layers are painted in the map's key iteration order, and a later layer covers an earlier
        // one. The stacking order therefore depends on the Map implementation assigned to layers.
        for (int layerId : layers.keySet()) {
            DrawingLayer layer = layers.get(layerId);
            if (layer == null || !layer.isVisible()) {
                continue;
            }
            // getDrawingItems returns a fresh copy, so items added to or removed from the layer
            // during this pass do not change this loop.
            ArrayList<DrawingItem> items = layer.getDrawingItems();
            if (items == null || items.isEmpty()) {
                continue;
            }
            int size = items.size();
            for (int i = 0; i < size; ++i) {
                DrawingItem item = items.get(i);
                // A null entry ends drawing for the rest of this layer's items, not just this one.
                if (item == null) {
                    break;
                }
                // Every item gets the same holder. alignTransform changes transform.matrix in
                // place, so each forward alignment is paired with the reverse call after the item
                // is drawn.
                if(transform != null){
                    item.setTransform(transform);
                    if(bounds != null && transform.matrix != null){
                        alignTransform(false);//align the matrix before the drawing
                    }
                }
                int styleId = item.getDrawingStyleId();
                DrawingStyle style = DrawingStyleManager.getDrawingStyle(styleId);
                // If the manager has no style for the item's id (the id defaults to -1), the
                // layer's default for the item's state and media type is used.
                if (style == null) {
                    style = DrawingStyleManager.getDrawingStyle(layer.getDefaultStyleId(item.getState(), item.getMediaType()));
                }
                // Media types are single-bit values: 1 rect, 2 quad, 4 text, 8 line, 16 arc. The
                // amend calls convert item coordinates to pixels using the screen density, and a
                // null result draws nothing. Fill is drawn before stroke so the border stays
                // visible on top.
                if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value) {
                    PointF[] amendPoints = ((QuadDrawingItem) item).amendDrawingPoints(density);
                    if (amendPoints != null) {
                        path.reset();
                        path.moveTo(amendPoints[0].x, amendPoints[0].y);
                        path.lineTo(amendPoints[1].x, amendPoints[1].y);
                        path.lineTo(amendPoints[2].x, amendPoints[2].y);
                        path.lineTo(amendPoints[3].x, amendPoints[3].y);
                        path.close();
                        canvas.drawPath(path, style.getPaintFill());
                        canvas.drawPath(path, style.getPaintStroke());
                    }
                } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_RECTANGLE.value) {
                    RectF amendRect = ((RectDrawingItem) item).amendDrawingRect(density);
                    if (amendRect != null) {
                        canvas.drawRect(amendRect, style.getPaintFill());
                        canvas.drawRect(amendRect, style.getPaintStroke());
                    }
                } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_ARC.value) {
                    ArcDrawingItem arcItem = (ArcDrawingItem) item;
                    PointF amendPoint = arcItem.amendDrawingPoint(density);
                    int amendRadius = arcItem.amendRadius(density);
                    // A radius of zero or less skips the circle.
                    if (amendPoint != null && amendRadius > 0) {
                        canvas.drawCircle(amendPoint.x, amendPoint.y, amendRadius, style.getPaintFill());
                        canvas.drawCircle(amendPoint.x, amendPoint.y, amendRadius, style.getPaintStroke());
                    }
                } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_TEXT.value) {
                    TextDrawingItem currentItem = (TextDrawingItem) item;
                    PointF amendPoint = currentItem.amendDrawingPoint(density);
                    int amendWidth = currentItem.amendDrawingWidth(density), amendHeight = currentItem.amendDrawingHeight(density);
                    textLayout.setPaint(style.getPaintText());
                    // Text is inset 10 px on every side. An amended box of 200 x 60 at (50, 80)
                    // lays out text in 180 x 40 starting at (60, 90).
                    textLayout.setText(currentItem.getText(), amendWidth - 20, amendHeight - 20);
                    textLayout.draw(canvas, amendPoint.x + 10, amendPoint.y + 10);
                } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_LINE.value) {
                    LineDrawingItem currentItem = (LineDrawingItem) item;
                    PointF amendStartPoint = currentItem.amendStartPoint(density);
                    PointF amendEndPoint = currentItem.amendEndPoint(density);
                    canvas.drawLine(amendStartPoint.x, amendStartPoint.y, amendEndPoint.x, amendEndPoint.y, style.getPaintStroke());
                }

                // This uses the same guard as the forward alignment, so a reverse call only
                // happens where a forward one did.
                if(transform != null && bounds != null && transform.matrix != null){
                    alignTransform(true);//move the matrix back after the drawing
                }
            }
        }
    }

    /**
     * How far from a line, in dp, a touch still hits it.
     */
    private static final float LINE_TOUCH_TOLERANCE = 8;

    /**
     * The item under (x, y), in view pixels: the last-drawn one of the topmost visible layer, as
     * dispatchDraw places it when no bounds are set. Null if no item is there.
     */
    final DrawingItem findItemAt(float x, float y) {
        if (layers == null) {
            return null;
        }
        List<Integer> layerIds = new ArrayList<>(layers.keySet());
        for (int l = layerIds.size() - 1; l >= 0; --l) {
            DrawingLayer layer = layers.get(layerIds.get(l));
            if (layer == null || !layer.isVisible()) {
                continue;
            }
            ArrayList<DrawingItem> items = layer.getDrawingItems();
            for (int i = items.size() - 1; i >= 0; --i) {
                DrawingItem item = items.get(i);
                if (item != null && contains(item, x, y)) {
                    return item;
                }
            }
        }
        return null;
    }

    private boolean contains(DrawingItem item, float x, float y) {
        if (transform != null) {
            item.setTransform(transform);
        }
        if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value) {
            PointF[] points = ((QuadDrawingItem) item).amendDrawingPoints(density);
            return points != null && insidePolygon(points, x, y);
        } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_RECTANGLE.value) {
            RectF rect = ((RectDrawingItem) item).amendDrawingRect(density);
            return rect != null && rect.contains(x, y);
        } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_ARC.value) {
            ArcDrawingItem arcItem = (ArcDrawingItem) item;
            PointF centre = arcItem.amendDrawingPoint(density);
            return centre != null && Math.hypot(x - centre.x, y - centre.y) <= arcItem.amendRadius(density);
        } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_TEXT.value) {
            TextDrawingItem textItem = (TextDrawingItem) item;
            PointF corner = textItem.amendDrawingPoint(density);
            return new RectF(corner.x, corner.y, corner.x + textItem.amendDrawingWidth(density),
                    corner.y + textItem.amendDrawingHeight(density)).contains(x, y);
        } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_LINE.value) {
            LineDrawingItem line = (LineDrawingItem) item;
            return distanceToSegment(line.amendStartPoint(density), line.amendEndPoint(density), x, y)
                    <= LINE_TOUCH_TOLERANCE * density;
        }
        return false;
    }

    /**
     * Even-odd test: a ray from (x, y) to the right crosses the outline an odd number of times.
     */
    private static boolean insidePolygon(PointF[] points, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            PointF a = points[i], b = points[j];
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static double distanceToSegment(PointF a, PointF b, float x, float y) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    /**
     * Post-translates the matrix so that its translation lands on the bounds' anchor: top-left, or
     * top-right when the horizontal scale is negative. Example: with bounds.left 40, bounds.top 20
     * and a translation of (10, 5), the move is (30, 15). Callers must ensure transform,
     * transform.matrix and bounds are non-null.
     */
    private void alignTransform(boolean opposite) {
        // When opposite is true, the move of the last forward alignment is undone.
        if (opposite) {
            transform.matrix.postTranslate(-alignedX, -alignedY);
            return;
        }
        float[] values = new float[9];
        transform.matrix.getValues(values);
        float anchorX;
        if (transform.matrix != null) {
            float[] current = new float[9];
            transform.matrix.getValues(current);
            // A negative horizontal scale means the content is mirrored, so anchor on the right edge.
            anchorX = current[0] < 0 ? bounds.right : bounds.left;
        } else {
            anchorX = bounds.left;
        }
        float moveX = anchorX - values[2];
        float moveY = bounds.top - values[5];
        alignedX = moveX;
        alignedY = moveY;
        transform.matrix.postTranslate(moveX, moveY);
    }

    /**
     * Updates the overall user set transformation matrix.
     *
     * @param value the wrapper that contains the overall user set transformation matrix.
     */
    final void setTransform(TransformHolder value) {
        // Stores the holder by reference, and drawing mutates its matrix. A second holder is built
        // from the same matrix so that setBounds(null) can rebuild transform. value must not be
        // null.
        transform = value;
        savedTransform = new TransformHolder(value.matrix);
    }

    /**
     * Updates the bounds used to align the transformation matrix.
     *
     * @param value the updated bounds; a null value restores the saved transformation matrix.
     */
    public final void setBounds(RectF value) {
        bounds = value;
        // Passing null requires setTransform to have been called first, because savedTransform is
        // read here.
        if (value == null) {
            transform = new TransformHolder(savedTransform.matrix);
        }
    }
}
