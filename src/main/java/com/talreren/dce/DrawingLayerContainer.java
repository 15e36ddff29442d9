package com.talreren.dce;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The drawing layers of one view: the built-in layers and the layers the user creates. Layers are
 * kept by id in ascending order, which is the order a canvas paints them in, so a layer with a
 * higher id covers the ones below it.
 */
class DrawingLayerContainer {
    /**
     * Handed to the view's canvas as it is; layers created later are drawn from the same map.
     */
    final Map<Integer, DrawingLayer> layers = new ConcurrentSkipListMap<>();

    DrawingLayerContainer() {
        int[] builtInIds = {DrawingLayer.DDN_LAYER_ID, DrawingLayer.DBR_LAYER_ID, DrawingLayer.DLR_LAYER_ID,
                DrawingLayer.TIP_LAYER_ID};
        for (int id : builtInIds) {
            layers.put(id, new DrawingLayer(id));
        }
    }

    /**
     * Creates a user-defined layer with the next free user id (100, 101, ...). Ids are counted
     * across all views, so no two user layers share an id.
     */
    DrawingLayer createLayer() {
        int id;
        synchronized (DrawingLayer.class) {
            id = DrawingLayer.nextUserLayerId++;
        }
        DrawingLayer layer = new DrawingLayer(id);
        layers.put(id, layer);
        return layer;
    }

    /**
     * @return the layer with this id, or null if there is none.
     */
    DrawingLayer getLayer(int layerId) {
        return layers.get(layerId);
    }
}
