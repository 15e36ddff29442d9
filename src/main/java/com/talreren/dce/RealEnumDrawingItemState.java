package com.talreren.dce;

/**
 * The states of a {@link DrawingItem}. The raw values are bit flags, so several states can be
 * named in one mask (see {@link DrawingLayer#setDefaultStyle(int, int, int)}).
 */
public enum RealEnumDrawingItemState {
    DIS_DEFAULT(1),
    DIS_SELECTED(2);

    public final int value;

    RealEnumDrawingItemState(int value) {
        this.value = value;
    }

    public static int getCount() {
        return values().length;
    }

    /**
     * The ordinal of the state whose raw value is rawValue, or -1 when there is none.
     */
    public static int getOrdinal(int rawValue) {
        for (RealEnumDrawingItemState state : values()) {
            if (state.value == rawValue) {
                return state.ordinal();
            }
        }
        return -1;
    }
}
