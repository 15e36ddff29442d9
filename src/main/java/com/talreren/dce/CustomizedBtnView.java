package com.talreren.dce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A low footprint View designed for customized front-end button to
 * simulate actions (especially gestures) that behave like a button.
 **/
class CustomizedBtnView extends View {
    /**
     * Detects gestures from the touch events of this view.
     */
    private GestureDetector gestureDetector;

    public CustomizedBtnView(Context context) {
        super(context);
    }

    public CustomizedBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomizedBtnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A setter for the gesture detector.
     *
     * @param onGestureListener the listener that registered for gesture detection.
     */
    public final void setGestureListener(GestureDetector.OnGestureListener onGestureListener) {
        // Replaces any previous detector, and the new listener receives every touch event on this
        // view.
        gestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, touches fall back to default View handling until setGestureListener is
        // called again.
        gestureDetector = null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result is returned as is. Returning false for ACTION_DOWN stops the
            // rest of that gesture from reaching this view.
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
