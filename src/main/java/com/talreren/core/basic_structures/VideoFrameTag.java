package com.talreren.core.basic_structures;

import android.graphics.Rect;

/**
 * The tag of a camera frame: its original size, its quality against the frame filter and the
 * region it was cropped to.
 */
public class VideoFrameTag extends ImageTag {
    private int originalWidth;
    private int originalHeight;
    private int quality;
    private boolean cropped;
    private Rect cropRegion;

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public Rect getCropRegion() {
        return cropRegion;
    }

    public void setCropRegion(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }
}
