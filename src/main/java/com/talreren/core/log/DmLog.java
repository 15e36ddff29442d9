/*
 * Forwards debug messages with their tag straight to Android's Log.d.
 */
package com.talreren.core.log;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class DmLog {

    private DmLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
