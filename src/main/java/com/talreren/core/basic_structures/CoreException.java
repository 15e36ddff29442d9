package com.talreren.core.basic_structures;

/**
 * Exception to indicate an error in the core structures, for example an image that can't be converted.
 */
public class CoreException extends Exception {

    /**
     * -10000 stays as the code for exceptions built without an explicit error code.
     */
    int errorCode = -10000;

    public CoreException(String message) {
        super(message);
    }

    public CoreException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Returns the code of the error.
     */
    public int getErrorCode() {
        return this.errorCode;
    }
}
