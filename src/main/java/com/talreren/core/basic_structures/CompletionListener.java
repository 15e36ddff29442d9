package com.talreren.core.basic_structures;

/**
 * Told once when a started task completes or fails.
 */
public interface CompletionListener {
    void onSuccess();

    void onFailure(int errorCode, String errorString);
}
