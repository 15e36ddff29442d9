package com.talreren.dbr.intermediate_results;

import com.talreren.core.intermediate_results.IntermediateResultUnit;

/**
 * An intermediate result unit of the barcode reader, which is not part of this project; the type
 * is only named by the intermediate-result receiver.
 */
public class DeformationResistedBarcodeImageUnit extends IntermediateResultUnit {
    protected DeformationResistedBarcodeImageUnit(long instance) {
        super(instance);
    }
}
