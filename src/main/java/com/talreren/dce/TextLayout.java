package com.talreren.dce;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays out a text wrapped to a width and cut at a height, and draws it. Reused by the canvas for
 * every text item, so the text and paint are set before each draw.
 */
class TextLayout {
    private final TextPaint paint = new TextPaint();
    private StaticLayout layout;
    private int width, height;

    void setPaint(Paint value) {
        paint.set(value);
    }

    /**
     * Lays the text out in width x height pixels. A width or height of zero or less, or no text,
     * leaves nothing to draw.
     */
    void setText(String text, int width, int height) {
        this.width = width;
        this.height = height;
        if (text == null || width <= 0 || height <= 0) {
            layout = null;
            return;
        }
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }

    /**
     * Draws the laid-out text with its top-left corner at (x, y). Lines below the height are cut.
     */
    void draw(Canvas canvas, float x, float y) {
        if (layout == null) {
            return;
        }
        int saved = canvas.save();
        canvas.translate(x, y);
        canvas.clipRect(0, 0, width, height);
        layout.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
