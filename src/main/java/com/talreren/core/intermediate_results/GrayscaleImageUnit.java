package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class GrayscaleImageUnit extends IntermediateResultUnit {
    protected GrayscaleImageUnit(long instance) {
        super(instance);
    }
}
