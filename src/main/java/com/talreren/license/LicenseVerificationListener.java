package com.talreren.license;

/**
 * Told the outcome of a license verification: whether it passed, and the error when it did not.
 */
public interface LicenseVerificationListener {
    void onLicenseVerified(boolean isSuccess, Exception error);
}
