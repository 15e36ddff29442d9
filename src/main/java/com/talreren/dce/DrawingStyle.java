package com.talreren.dce;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * An instance of this class describes the {@link CameraViewCanvas} drawing
 * attributes of a {@link DrawingItem} such as the colors used for drawing shapes
 * and texts, the line width and the font.
 */
public class DrawingStyle {
    private final int id;
    private final Paint paintFill, paintStroke, paintText;

    private int strokeColor;
    private int fillColor;
    private int textColor;
    private String fontFamily;
    private float fontSize;
    private float strokeWidth;
    private Typeface typeface;

    public DrawingStyle(int id, int strokeColor, float strokeWidth, int fillColor, int textColor) {
        // CameraEnhancer.APPLICATION must be set before any style is constructed.
        Resources res = CameraEnhancer.APPLICATION.getResources();
        this.id = id;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.strokeWidth = strokeWidth;
        // getDimension returns pixels, so the initial font size is already in px.
        this.fontSize = res.getDimension(R.dimen.default_font_size);

        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(fillColor);
        paintFill.setAntiAlias(true);

        paintStroke = new Paint();
        paintStroke.setStyle(Paint.Style.STROKE);
        // The constructor multiplies the width by the base_unit_dp dimension in pixels. For
        // example, 2 with a 3 px unit gives a 6 px stroke. The field keeps the unscaled 2.
        paintStroke.setStrokeWidth(strokeWidth * res.getDimension(R.dimen.base_unit_dp));
        paintStroke.setColor(strokeColor);
        paintStroke.setAntiAlias(true);

        paintText = new Paint();
        paintText.setColor(textColor);
        paintText.setTextSize(fontSize);
        paintText.setAntiAlias(true);

        if (fontFamily != null) {
            typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        }
        paintText.setTypeface(typeface);
    }

    /**
     * Sets the font family used for drawing text.
     * @param value The name of the font family.
     * @category Setters
     */
    public void setFontFamily(String value) {
        if (value != null) {
            typeface = Typeface.create(value, Typeface.NORMAL);
        }
        // A null value keeps the previous typeface on the paint, yet fontFamily becomes null.
        paintText.setTypeface(typeface);
        fontFamily = value;
    }

    /**
     * Sets the font size used for drawing text.
     * @param value The size of string.
     * @category Setters
     */
    public void setFontSize(float value) {
        // Paint text size is in pixels, and no density scaling is applied here.
        paintText.setTextSize(value);
        fontSize = value;
    }

    /**
     * Sets the color used for drawing text.
     * @param value The color of string.
     * @category Setters
     */
    public void setTextColor(int value) {
        paintText.setColor(value);
        textColor = value;
    }

    /**
     * 	Sets the color used for filling drawing item.
     * @param value The filling color.
     * @category Setters
     */
    public void setFillColor(int value) {
        fillColor = value;
        paintFill.setColor(value);
    }

    /**
     * Sets the color used for drawing item border lines.
     * @param value The color of drawing item border lines.
     * @category Setters
     */
    public void setStrokeColor(int value) {
        strokeColor = value;
        paintStroke.setColor(value);
    }

    /**
     * Sets the width of border lines.
     * @param value The width of border lines.
     * @category Setters
     */
    public void setStrokeWidth(float value) {
        strokeWidth = value;
        // Scaled by base_unit_dp in pixels, as in the constructor.
        paintStroke.setStrokeWidth(value * CameraEnhancer.APPLICATION.getResources().getDimension(R.dimen.base_unit_dp));
    }

    /**
     * Gets the color used for filling drawing item.
     * @category Getters
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Gets the name of the font family used for drawing text.
     * @category Getters
     */
    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * Gets the font size used for drawing text.
     * @category Getters
     */
    public float getFontSize() {
        return fontSize;
    }

    /**
     * Gets the ID of the drawing style.
     * @return The ID of this drawing style.
     * @category Getters
     */
    public int getId() {
        return id;
    }

    /**
     * These are the live Paint objects the canvas draws with. Setter changes show on the next
     * draw.
     */
    Paint getPaintFill() {
        return paintFill;
    }

    Paint getPaintStroke() {
        return paintStroke;
    }

    Paint getPaintText() {
        return paintText;
    }

    /**
     * Gets the color used for drawing drawing item border lines.
     * @category Getters
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Gets the width of border lines.
     * @category Getters
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Gets the color used for drawing text.
     * @category Getters
     */
    public int getTextColor() {
        return textColor;
    }

    Typeface getTypeface() {
        return typeface;
    }
}
