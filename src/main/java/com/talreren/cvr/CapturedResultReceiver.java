package com.talreren.cvr;

import com.talreren.core.basic_structures.OriginalImageResultItem;

/**
 * Receives what the router captures from each image. Both callbacks have empty default bodies, so
 * an implementation overrides only what it wants.
 */
public interface CapturedResultReceiver {
    default void onCapturedResultReceived(CapturedResult result) {}

    default void onOriginalImageResultReceived(OriginalImageResultItem item) {}
}
