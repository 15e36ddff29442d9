package com.talreren.core.basic_structures;

/**
 * Told when an image source fails.
 */
public interface ImageSourceErrorListener {
    void onErrorReceived(CoreException exception);
}
