package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TextureRemovedGrayscaleImageUnit extends IntermediateResultUnit {
    protected TextureRemovedGrayscaleImageUnit(long instance) {
        super(instance);
    }
}
