package com.talreren.dce;

import com.talreren.core.basic_structures.ImageData;

/**
 * Receives every analysed video frame, on the analysis thread, with the time it was output.
 */
public interface VideoFrameListener {
    void onFrameOutput(ImageData frame, long timeMillis);
}
