/*
 * Abstract FrameLayout base whose four constructors pass their arguments unchanged to FrameLayout,
 * adding no fields or behavior of its own.
 */
package com.talreren.dce;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base view of the camera enhancer views.
 */
abstract class DceView extends FrameLayout {

    public DceView(Context context) {
        super(context);
    }

    public DceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The FrameLayout constructor taking defStyleRes exists only from Android API level 21.
     */
    public DceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
