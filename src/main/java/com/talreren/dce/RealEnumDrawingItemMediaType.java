package com.talreren.dce;

/**
 * The media types of a {@link DrawingItem}, one per item class. The raw values are bit flags, so
 * several types can be named in one mask (see {@link DrawingLayer#setDefaultStyle(int, int, int)}).
 */
public enum RealEnumDrawingItemMediaType {
    DIMT_RECTANGLE(1),
    DIMT_QUADRILATERAL(2),
    DIMT_TEXT(4),
    DIMT_LINE(8),
    DIMT_ARC(16);

    public final int value;

    RealEnumDrawingItemMediaType(int value) {
        this.value = value;
    }

    public static int getCount() {
        return values().length;
    }

    /**
     * The ordinal of the media type whose raw value is rawValue, or -1 when there is none.
     */
    public static int getOrdinal(int rawValue) {
        for (RealEnumDrawingItemMediaType type : values()) {
            if (type.value == rawValue) {
                return type.ordinal();
            }
        }
        return -1;
    }
}
