package com.talreren.cvr;

/**
 * Told when the router starts or stops capturing.
 */
public interface CaptureStateListener {
    void onCaptureStateChanged(int state);
}
