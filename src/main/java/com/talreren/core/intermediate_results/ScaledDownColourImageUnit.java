package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class ScaledDownColourImageUnit extends IntermediateResultUnit {
    protected ScaledDownColourImageUnit(long instance) {
        super(instance);
    }
}
