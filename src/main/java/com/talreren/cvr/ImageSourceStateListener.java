package com.talreren.cvr;

/**
 * Told about the state of the router's image source, such as when it has run out of images.
 */
public interface ImageSourceStateListener {
    void onImageSourceStateReceived(int state);
}
