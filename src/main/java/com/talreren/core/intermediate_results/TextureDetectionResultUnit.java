package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class TextureDetectionResultUnit extends IntermediateResultUnit {
    protected TextureDetectionResultUnit(long instance) {
        super(instance);
    }
}
