/*
 * Records each path, rect, circle, line and text drawn as a Shape of kind, bounds and paint colour
 * instead of painting it. Translations are summed in dx and dy and added to every recorded bound,
 * so shapes come out in the canvas's own pixels. save pushes the current sum and restoreToCount
 * pops back to it. Tests read the list directly or filter it by kind with of.
 */
package com.talreren.dce;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Test helper: a canvas that writes down the shapes drawn on it, in its own pixels. */
public class RecordingCanvas extends Canvas {
    /** One shape: kind, bounds (a line keeps its ends, a text its baseline start) and paint colour. */
    public static final class Shape {
        public final String kind;
        public final RectF bounds;
        public final int color;

        Shape(String kind, RectF bounds, int color) {
            this.kind = kind;
            this.bounds = bounds;
            this.color = color;
        }
    }

    public final List<Shape> shapes = new ArrayList<>();
    /**
     * Holds one entry per save call, each the translation in force before that save.
     */
    private final Deque<float[]> saved = new ArrayDeque<>();
    private float dx, dy;

    public RecordingCanvas() {
        // The 1x1 bitmap only backs the canvas; none of the draw overrides call super, so nothing
        // is painted on it.
        super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    /** The shapes of one kind: path, rect, circle, line or text. */
    public List<Shape> of(String kind) {
        List<Shape> found = new ArrayList<>();
        for (Shape shape : shapes) {
            if (shape.kind.equals(kind)) {
                found.add(shape);
            }
        }
        return found;
    }

    private void add(String kind, float left, float top, float right, float bottom, Paint paint) {
        shapes.add(new Shape(kind, new RectF(left + dx, top + dy, right + dx, bottom + dy), paint.getColor()));
    }

    @Override
    public int save() {
        saved.push(new float[]{dx, dy});
        return super.save();
    }

    @Override
    public void restoreToCount(int saveCount) {
        super.restoreToCount(saveCount);
        // Pops down to saveCount - 1 entries, leaving the translation of the matching save. After
        // two saves that return 1 and 2, restoreToCount(2) pops once and restores the sum from
        // before the second save, while restoreToCount(1) pops both.
        while (saved.size() >= saveCount && !saved.isEmpty()) {
            float[] translation = saved.pop();
            dx = translation[0];
            dy = translation[1];
        }
    }

    @Override
    public void translate(float x, float y) {
        // After translate(5, 0) and translate(0, 3), a later rect (0, 0, 1, 1) is recorded as (5,
        // 3, 6, 4).
        dx += x;
        dy += y;
        super.translate(x, y);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        add("path", r.left, r.top, r.right, r.bottom, paint);
    }

    @Override
    public void drawRect(RectF r, Paint paint) {
        add("rect", r.left, r.top, r.right, r.bottom, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        add("circle", cx - radius, cy - radius, cx + radius, cy + radius, paint);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        // A line keeps its start in left/top and its stop in right/bottom, unsorted, so its bounds
        // can have left greater than right.
        add("line", startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        add("text", x, y, x, y, paint);
    }
}
