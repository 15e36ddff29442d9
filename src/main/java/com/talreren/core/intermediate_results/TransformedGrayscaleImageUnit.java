package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TransformedGrayscaleImageUnit extends IntermediateResultUnit {
    protected TransformedGrayscaleImageUnit(long instance) {
        super(instance);
    }
}
