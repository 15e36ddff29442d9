package com.talreren.dce;

/**
 * Receives the JPEG bytes of a photo taken; an empty array when the capture failed.
 */
public interface PhotoListener {
    void photoOutputCallback(byte[] jpeg);
}
