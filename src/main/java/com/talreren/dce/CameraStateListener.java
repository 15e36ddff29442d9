package com.talreren.dce;

/**
 * Receives the camera state on the main thread: 0 opening, 1 open, 2 closing, 3 closed or other.
 */
public interface CameraStateListener {
    void onCameraStateChanged(int state);
}
