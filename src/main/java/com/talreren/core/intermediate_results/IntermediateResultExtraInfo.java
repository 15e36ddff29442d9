package com.talreren.core.intermediate_results;

/**
 * What the engine tells along with each intermediate result unit it delivers.
 */
public class IntermediateResultExtraInfo {
    public IntermediateResultExtraInfo() {
    }
}
