package com.talreren.core.intermediate_results;

/**
 * Which intermediate results a receiver observes.
 */
public class ObservationParameters {
    public ObservationParameters() {
    }
}
