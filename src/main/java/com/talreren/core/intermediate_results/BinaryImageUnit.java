package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class BinaryImageUnit extends IntermediateResultUnit {
    protected BinaryImageUnit(long instance) {
        super(instance);
    }
}
