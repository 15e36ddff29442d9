/*
 * Turns display-change callbacks into LiveData updates of the default display's rotation. The
 * listener is registered when the LiveData gains an active observer and removed when it has none.
 * A rotation that changes while nothing observes is not emitted then; the next change is compared
 * with the last stored value. Only a rotation that differs from the stored one is emitted.
 */
package com.talreren.dce;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.lifecycle.LiveData;

/**
 * Emits the display rotation (Surface.ROTATION_*) each time it changes from the last known one,
 * starting from the rotation given at construction. It listens only while observed.
 */
class OrientationLiveData extends LiveData<Integer> implements DisplayManager.DisplayListener {
    private final DisplayManager mDisplayManager;
    private int mRotation;

    OrientationLiveData(Context context, int initialRotation) {
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        mRotation = initialRotation;
    }

    @Override
    protected void onActive() {
        // Callbacks arrive on the main thread, which setValue requires.
        mDisplayManager.registerDisplayListener(this, MainThread.handler);
    }

    @Override
    protected void onInactive() {
        mDisplayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        Display display = mDisplayManager.getDisplay(displayId);
        if (displayId != Display.DEFAULT_DISPLAY || display == null) return;
        int rotation = display.getRotation();
        // The stored rotation starts at initialRotation, so a first report equal to it emits
        // nothing.
        if (rotation != mRotation) {
            mRotation = rotation;
            setValue(rotation);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
