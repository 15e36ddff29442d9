package com.talreren.dce;

/**
 * Receives the drawing item that the user tapped on a {@link CameraView}.
 */
public interface DrawingItemClickListener {
    /**
     * @param item the tapped item, as its layer holds it.
     */
    void onClick(DrawingItem item);
}
