package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class ColourImageUnit extends IntermediateResultUnit {
    protected ColourImageUnit(long instance) {
        super(instance);
    }
}
