package com.talreren.dce;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler that runs work on the main (UI) thread.
 */
final class MainThread {
    static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
