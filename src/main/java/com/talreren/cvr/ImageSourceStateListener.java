package com.talreren.cvr;

/**
 * Told when the router's image source has no image in its buffer or has run out of images.
 */
public interface ImageSourceStateListener {
    void onImageSourceStateReceived(int state);
}
