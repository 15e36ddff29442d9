package com.talreren.core.basic_structures;

/**
 * Describes where an image comes from. The source fills it in when it produces the image.
 */
public abstract class ImageTag {
    private int imageId;
    private int distanceMode;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getDistanceMode() {
        return distanceMode;
    }

    public void setDistanceMode(int distanceMode) {
        this.distanceMode = distanceMode;
    }
}
