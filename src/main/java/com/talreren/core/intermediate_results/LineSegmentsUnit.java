package com.talreren.core.intermediate_results;

/**
 * An intermediate result unit the engine delivers; its content stays native.
 */
public class LineSegmentsUnit extends IntermediateResultUnit {
    protected LineSegmentsUnit(long instance) {
        super(instance);
    }
}
