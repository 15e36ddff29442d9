package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class ContoursUnit extends IntermediateResultUnit {
    protected ContoursUnit(long instance) {
        super(instance);
    }
}
