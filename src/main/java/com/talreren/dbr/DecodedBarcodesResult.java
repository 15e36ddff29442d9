package com.talreren.dbr;

/**
 * The barcode reader's result type. The barcode module is not part of this project; the type is
 * only named by the capture filter.
 */
public class DecodedBarcodesResult {
}
