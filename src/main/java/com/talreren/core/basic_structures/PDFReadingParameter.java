package com.talreren.core.basic_structures;

/**
 * How PDF pages are rasterized: dpi gives the pixels per inch (72 gives one pixel per PDF point).
 */
public class PDFReadingParameter {
    public int dpi = 72;

    public PDFReadingParameter() {
    }
}
