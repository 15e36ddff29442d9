package com.talreren.dce;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the {@link DrawingStyle}s that drawing items and layers name by id. Styles 1 to 8 are the
 * layer defaults ({@link DrawingLayer}): 1 to 4 for items in the default state (1 on the DDN layer,
 * 2 on the DLR layer, 3 on the DBR layer, 4 on every other layer) and 5 to 8 for the same layers'
 * selected items. A style returned here is the one the canvas draws with, so changing it changes
 * how every item using it is drawn.
 */
public class DrawingStyleManager {
    private static final int DEFAULT_STROKE_WIDTH = 2;
    private static final int SELECTED_STROKE_WIDTH = 3;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int SELECTED_STROKE_COLOR = 0xFFFFD600;

    private static final Map<Integer, DrawingStyle> styles = new HashMap<>();

    private DrawingStyleManager() {
    }

    /**
     * Gets the style with this id.
     *
     * @param styleId the style id.
     * @return the style, or null if there is no style with this id.
     */
    public static synchronized DrawingStyle getDrawingStyle(int styleId) {
        // A style reads its sizes from the application's resources, so the defaults are built on
        // first use, after a view has set CameraEnhancer.APPLICATION.
        if (styles.isEmpty()) {
            int[] layerColors = {0xFF00C853, 0xFF2962FF, 0xFFFF6D00, 0xFFD500F9};
            for (int i = 0; i < layerColors.length; i++) {
                int color = layerColors[i];
                int defaultId = i + 1, selectedId = i + 5;
                styles.put(defaultId, new DrawingStyle(defaultId, color, DEFAULT_STROKE_WIDTH, color & 0x40FFFFFF, TEXT_COLOR));
                styles.put(selectedId, new DrawingStyle(selectedId, SELECTED_STROKE_COLOR, SELECTED_STROKE_WIDTH,
                        color & 0x80FFFFFF, TEXT_COLOR));
            }
        }
        return styles.get(styleId);
    }
}
