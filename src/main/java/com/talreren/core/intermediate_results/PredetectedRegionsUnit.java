package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class PredetectedRegionsUnit extends IntermediateResultUnit {
    protected PredetectedRegionsUnit(long instance) {
        super(instance);
    }
}
