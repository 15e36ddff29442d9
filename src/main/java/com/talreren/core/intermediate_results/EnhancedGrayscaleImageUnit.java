package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class EnhancedGrayscaleImageUnit extends IntermediateResultUnit {
    protected EnhancedGrayscaleImageUnit(long instance) {
        super(instance);
    }
}
