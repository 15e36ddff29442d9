package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class ShortLinesUnit extends IntermediateResultUnit {
    protected ShortLinesUnit(long instance) {
        super(instance);
    }
}
