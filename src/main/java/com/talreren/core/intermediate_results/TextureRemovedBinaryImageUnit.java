package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TextureRemovedBinaryImageUnit extends IntermediateResultUnit {
    protected TextureRemovedBinaryImageUnit(long instance) {
        super(instance);
    }
}
