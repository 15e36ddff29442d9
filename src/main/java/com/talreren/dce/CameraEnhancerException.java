package com.talreren.dce;

/**
 * Exception to indicate an error of the camera enhancer, with its error code.
 */
public class CameraEnhancerException extends Exception {
    /**
     * -10000 stays as the code for exceptions built without an explicit error code.
     */
    int errorCode = -10000;

    CameraEnhancerException(String message) {
        super(message);
    }

    CameraEnhancerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Returns the code of the error.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
