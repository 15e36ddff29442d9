package com.talreren.dce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The editing form of {@link CameraViewCanvas}, laid over the image of an {@link AffView}: it draws
 * the layers through the image matrix, selects the item the user taps (state 2), and lets the user
 * drag the corners of a selected quad or the ends of a selected line ("pointers"). Each finished
 * drag is reported to the {@link AffView.DrawingItemEditListener}.
 */
class AffCanvas extends CameraViewCanvas {
    /**
     * Touch radius and drawn radius of a pointer, in dp.
     */
    private static final float POINTER_TOUCH_RADIUS = 16;
    private static final float POINTER_RADIUS = 6;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The image's bounds in image pixels; dragged pointers are kept inside the image.
     */
    private final RectF imageBounds = new RectF();
    /**
     * The holder given to the canvas for the current image matrix.
     */
    private TransformHolder imageTransform;
    private AffView.DrawingItemEditListener editListener;
    private DrawingItem selectedItem;
    /**
     * The points of the selected quad or line in view pixels, or null.
     */
    private PointF[] pointers;
    private int draggedPointer = -1;
    private boolean dragged;

    public AffCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        pointerPaint.setColor(0xFFFFD600);
        // The pointers are drawn in onDrawForeground, which a layout without background skips.
        setWillNotDraw(false);
    }

    /**
     * The image matrix maps image pixels to view pixels; items in image coordinates are drawn
     * through it.
     */
    void setImageMatrix(Matrix matrix) {
        imageTransform = new TransformHolder(matrix);
        setTransform(imageTransform);
        updatePointers();
    }

    /**
     * Where the image is shown under the current image matrix, in view pixels.
     */
    void setImageRectF(RectF rect) {
        // Kept in image pixels, so that it follows later zooms without being set again.
        imageBounds.set(rect);
        Matrix inverse = new Matrix();
        if (imageTransform != null && imageTransform.matrix != null && imageTransform.matrix.invert(inverse)) {
            inverse.mapRect(imageBounds);
        }
    }

    void setDrawingItemEditListener(AffView.DrawingItemEditListener listener) {
        editListener = listener;
    }

    DrawingItem getSelectedDrawingItem() {
        return selectedItem;
    }

    /**
     * Drops the selection if the selected item is on this layer, whose items were replaced.
     */
    void resetSelectedItem(int layerId) {
        if (selectedItem != null && selectedItem.getLayerId() == layerId) {
            select(null);
        }
    }

    /**
     * Places the pointers at the selected item's points as they are drawn now.
     */
    void updatePointers() {
        pointers = null;
        if (selectedItem == null) {
            return;
        }
        DrawingItem item = selectedItem;
        // findItemAt gave the item the canvas's transform; the matrix may have changed since.
        if (imageTransform != null) {
            item.setTransform(imageTransform);
        }
        if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value) {
            pointers = ((QuadDrawingItem) item).amendDrawingPoints(density);
        } else if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_LINE.value) {
            LineDrawingItem line = (LineDrawingItem) item;
            pointers = new PointF[]{line.amendStartPoint(density), line.amendEndPoint(density)};
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedPointer = findPointer(x, y);
                dragged = false;
                if (draggedPointer >= 0) {
                    return true;
                }
                DrawingItem hit = findItemAt(x, y);
                if (hit != selectedItem) {
                    select(hit);
                }
                // A touch beside every item is left to the image below, which zooms and pans.
                return hit != null;
            case MotionEvent.ACTION_MOVE:
                if (draggedPointer >= 0) {
                    if (!imageBounds.isEmpty()) {
                        RectF imageRect = new RectF(imageBounds);
                        if (imageTransform != null && imageTransform.matrix != null) {
                            imageTransform.matrix.mapRect(imageRect);
                        }
                        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
                        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
                    }
                    Point point = toItemPoint(selectedItem, x, y);
                    if (selectedItem.getMediaType() == RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value) {
                        ((QuadDrawingItem) selectedItem).movePoint(draggedPointer, point);
                    } else {
                        ((LineDrawingItem) selectedItem).movePoint(draggedPointer, point);
                    }
                    dragged = true;
                    updatePointers();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedPointer >= 0 && dragged && editListener != null) {
                    editListener.onEdited(selectedItem);
                }
                draggedPointer = -1;
                dragged = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (pointers != null) {
            for (PointF pointer : pointers) {
                canvas.drawCircle(pointer.x, pointer.y, POINTER_RADIUS * density, pointerPaint);
            }
        }
    }

    private void select(DrawingItem item) {
        draggedPointer = -1;
        if (selectedItem != null) {
            selectedItem.setState(RealEnumDrawingItemState.DIS_DEFAULT.value);
        }
        selectedItem = item;
        if (item != null) {
            item.setState(RealEnumDrawingItemState.DIS_SELECTED.value);
        }
        updatePointers();
        invalidate();
    }

    /**
     * The index of the pointer within reach of (x, y), or -1.
     */
    private int findPointer(float x, float y) {
        if (pointers == null) {
            return -1;
        }
        for (int i = 0; i < pointers.length; i++) {
            if (Math.hypot(x - pointers[i].x, y - pointers[i].y) <= POINTER_TOUCH_RADIUS * density) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reverse of the items' amend steps: a view point back to the item's coordinates.
     */
    private Point toItemPoint(DrawingItem item, float x, float y) {
        float[] point = {x, y};
        TransformHolder holder = item.getTransform();
        if (item.getCoordinateBase() == 0 && holder != null && holder.matrix != null) {
            Matrix inverse = new Matrix();
            holder.matrix.invert(inverse);
            inverse.mapPoints(point);
        }
        if (item.isOnUserDefinedLayer()) {
            point[0] /= density;
            point[1] /= density;
        }
        return new Point(Math.round(point[0]), Math.round(point[1]));
    }
}
