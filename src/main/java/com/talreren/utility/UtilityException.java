package com.talreren.utility;

import android.util.Log;

/**
 * Exception to indicate there is an error which happened on Utility functions.<br>
 */
public class UtilityException extends Exception {
    private static final String TAG = "UtilityException";
    /**
     * -10000 stays as the code for exceptions built without an explicit error code.
     */
    int errorCode = -10000;

    UtilityException() { }

    UtilityException(String message) {
        super(message);
    }

    UtilityException(String message, Throwable cause) {
        super(message, cause);
    }

    UtilityException(int errorCode, String message) {
        super(message);
        // Only this constructor logs. The constructor that also takes a cause sets the code
        // silently.
        Log.e(TAG, "UtilityException() called with: errorCode = [" + errorCode + "], message = [" + message + "]");
        this.errorCode = errorCode;
    }

    UtilityException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Returns the code of the error.
     */
    public int getErrorCode() {
        return this.errorCode;
    }
}
