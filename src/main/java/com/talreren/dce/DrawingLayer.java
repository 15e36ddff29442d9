package com.talreren.dce;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layer that is used to display various drawing items.
 * This class provides the ability to add and manage drawing items.
 */
public class DrawingLayer {

    /**
     * Receives the live backing list rather than a copy. ifUpdateAll is false only for additions
     * and for setDefaultStyle(int). Replacing, clearing, per-type style changes, visibility
     * changes and resets pass true.
     */
    interface DrawingLayerListener{
        public void onItemsChanged(CopyOnWriteArrayList<DrawingItem> drawingItemList, boolean ifUpdateAll, int layerId);
    }

    /**
     * Built-in drawing layer predefined with ID of 1.
     *
     * @category Constants
     */
    public static final int DDN_LAYER_ID = 1;
    /**
     * Built-in drawing layer predefined with ID of 2.
     *
     * @category Constants
     */
    public static final int DBR_LAYER_ID = 2;
    /**
     * Built-in drawing layer predefined with ID of 3.
     *
     * @category Constants
     */
    public static final int DLR_LAYER_ID = 3;
    /**
     * The layer Identify for placing extra tooltips on the canvas.
     *
     * @category Constants
     */
    public static final int TIP_LAYER_ID = 999;
    /**
     * Layer ids of 100 or more are user-defined. Items added to such a layer are flagged with
     * setOnUserDefinedLayer(true).
     */
    static final int USER_DEFINED_LAYER_BASE_ID = 100;

    static int nextUserLayerId = USER_DEFINED_LAYER_BASE_ID;

    /**
     * Copy-on-write lets listeners iterate the list while items are added or cleared without a
     * ConcurrentModificationException. Each write copies the whole array.
     */
    private final CopyOnWriteArrayList<DrawingItem> mDrawingItemList = new CopyOnWriteArrayList<DrawingItem>();
    private final int mLayerId;

    /**
     * Indexed as [state ordinal][media type ordinal]. Entries not set below stay 0.
     */
    private final int[][] mStyleIds = new int[RealEnumDrawingItemState.getCount()][RealEnumDrawingItemMediaType.getCount()];
    private boolean mIsVisible = true;
    private DrawingLayerListener mListener;
    boolean ifHasListener;

    public DrawingLayer(int layerId) {

        mLayerId = layerId;
        // Only the rows for states 1 and 2 are filled. Built-in layers 1 to 3 get their own style
        // pairs. Every other id, including 999 and user-defined layers, gets 4 and 8.
        for (int i = 0; i < RealEnumDrawingItemMediaType.getCount(); i++) {
            switch (layerId) {
                case DDN_LAYER_ID:
                    mStyleIds[RealEnumDrawingItemState.DIS_DEFAULT.ordinal()][i] = 1;
                    mStyleIds[RealEnumDrawingItemState.DIS_SELECTED.ordinal()][i] = 5;
                    break;
                case DBR_LAYER_ID:
                    mStyleIds[RealEnumDrawingItemState.DIS_DEFAULT.ordinal()][i] = 3;
                    mStyleIds[RealEnumDrawingItemState.DIS_SELECTED.ordinal()][i] = 7;
                    break;
                case DLR_LAYER_ID:
                    mStyleIds[RealEnumDrawingItemState.DIS_DEFAULT.ordinal()][i] = 2;
                    mStyleIds[RealEnumDrawingItemState.DIS_SELECTED.ordinal()][i] = 6;
                    break;
                default:
                    mStyleIds[RealEnumDrawingItemState.DIS_DEFAULT.ordinal()][i] = 4;
                    mStyleIds[RealEnumDrawingItemState.DIS_SELECTED.ordinal()][i] = 8;
                    break;
            }
        }
    }

    /**
     * Adds some drawing items to this layer.
     * @param items the drawing items that are to be added to this layer.
     */
    public void addDrawingItems(ArrayList<DrawingItem> items) {
        if (items == null) {
            return;
        }
        for (DrawingItem item : items) {
            try {
                // Each item is cloned, so reassigning fields on the caller's object afterwards
                // does not affect the layer. An item that fails to clone is skipped and the rest
                // are still added. The listener fires once, even for an empty list.
                DrawingItem copied = item.clone();
                copied.setOnUserDefinedLayer(mLayerId >= USER_DEFINED_LAYER_BASE_ID);
                copied.setLayerId(mLayerId);
                mDrawingItemList.add(copied);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, false, mLayerId); }
    }

    /**
     * Removes all drawing items from this layer.
     */
    public void clearDrawingItems() {
        mDrawingItemList.clear();
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, true, mLayerId); }
    }

    /**
     * Both arguments are raw values, not ordinals, and are mapped through getOrdinal.
     */
    int getDefaultStyleId(int itemState, int itemMediaType) {
        return mStyleIds[RealEnumDrawingItemState.getOrdinal(itemState)][RealEnumDrawingItemMediaType.getOrdinal(itemMediaType)];
    }

    /**
     * Get the drawing items contained in this layer.
     * @return An ArrayList contains all drawing items.
     */
    public ArrayList<DrawingItem> getDrawingItems() {
        // Returns a copy, so changes to the returned list do not reach the layer.
        return new ArrayList<>(mDrawingItemList);
    }

    /**
     * Gets the Identify of the layer.
     * @return The ID of this layer.
     * @category Getters
     */
    public int getId() {
        return mLayerId;
    }

    /**
     * Checks if the layer is visible.
     * @return <code>true</code>: The layer is visible, <code>false</code>: The layer is invisible.
     * @category Getters
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    void resetItemsDrawingArea() {
        if(mListener != null) {
            mListener.onItemsChanged(mDrawingItemList, true, mLayerId);
        }
    }

    void setListener(DrawingLayerListener value) {
        mListener = value;
        // The flag is set even when value is null.
        ifHasListener = true;
    }

    /**
     * Sets the default style of the drawing items in the default state contained in this layer.
     * @param styleId The specified style Identify.
     */
    public void setDefaultStyle(int styleId) {
        // Only the row for state 1 changes. Rows for other states keep their current ids.
        for (int i = 0; i < RealEnumDrawingItemMediaType.getCount(); i++) {
            mStyleIds[RealEnumDrawingItemState.DIS_DEFAULT.ordinal()][i] = styleId;
        }
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, false, mLayerId); }
    }

    /**
     * Sets default style for items that match the specified conditions contained in this layer.
     * @param styleId The specified style Identify.
     * @param itemState Specified State to identify what type of items to set the style.
     * @param itemMediaType The MediaType to classify where the drawing item belongs to.
     */
    public void setDefaultStyle(int styleId, int itemState, int itemMediaType) {
        // itemState and itemMediaType are bit masks. A media type mask of 3 sets every type whose
        // value has bit 1 or bit 2, for each state matched by itemState. A mask of 0 changes
        // nothing, but the listener still fires.
        for (RealEnumDrawingItemState value : RealEnumDrawingItemState.values()) {
            if ((value.value & itemState) != 0) {
                for (RealEnumDrawingItemMediaType type : RealEnumDrawingItemMediaType.values()) {
                    if ((type.value & itemMediaType) != 0) {
                        mStyleIds[value.ordinal()][type.ordinal()] = styleId;
                    }
                }
            }
        }
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, true, mLayerId); }
    }

    /**
     * Replaces all drawing items in this layer with some new drawing items.
     * @param items The drawing items to replace the original ones in this layer.
     */
    public void setDrawingItems(ArrayList<DrawingItem> items) {
        // The list is cleared before the null check, so passing null empties the layer.
        mDrawingItemList.clear();
        if (items == null) {
            if (mListener != null) {
                mListener.onItemsChanged(mDrawingItemList, true, mLayerId);
            }
            return;
        }
        for (DrawingItem item : items) {
            try {
                DrawingItem copied = item.clone();
                copied.setOnUserDefinedLayer(mLayerId >= USER_DEFINED_LAYER_BASE_ID);
                copied.setLayerId(mLayerId);
                mDrawingItemList.add(copied);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, true, mLayerId); }
    }

    /**
     * Sets whether to show the drawing layer with its drawing items it contains.
     * @param isVisible <code>true</code>: Show the layer with its drawing items, <code>false</code>: Do not show the layer with its drawing items.
     * @category Setters
     */
    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        if(mListener != null) { mListener.onItemsChanged(mDrawingItemList, true, mLayerId); }
    }
}
