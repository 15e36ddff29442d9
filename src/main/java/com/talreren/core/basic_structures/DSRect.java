package com.talreren.core.basic_structures;

/**
 * A rectangle given by its edges, in pixels or, when measuredInPercentage is set, in percent of
 * the image.
 */
public class DSRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public boolean measuredInPercentage;

    public DSRect() {
    }

    @Override
    public String toString() {
        return "DSRect{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom
                + ", measuredInPercentage=" + measuredInPercentage + "}";
    }
}
