package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TextZonesUnit extends IntermediateResultUnit {
    protected TextZonesUnit(long instance) {
        super(instance);
    }
}
