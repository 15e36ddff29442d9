package com.talreren.core.intermediate_results;

/**
 * The intermediate result units of one task.
 */
public class IntermediateResult {
    public IntermediateResult() {
    }
}
