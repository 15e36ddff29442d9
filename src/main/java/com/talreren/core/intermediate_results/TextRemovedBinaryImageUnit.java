package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TextRemovedBinaryImageUnit extends IntermediateResultUnit {
    protected TextRemovedBinaryImageUnit(long instance) {
        super(instance);
    }
}
