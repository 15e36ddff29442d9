package com.talreren.dce;

import java.util.HashMap;
import java.util.Map;

/**
 * An abstract drawing unit, which can display shapes and texts on the canvas,
 * and carry notes that users can set.
 */
public abstract class DrawingItem<T> implements Cloneable {
    /**
     * The state and media type together index the layer's default-style table when no registered
     * style matches drawingStyleId.
     */
    private int state = RealEnumDrawingItemState.DIS_DEFAULT.value;
    /**
     * -1 means no explicit style. The canvas falls back to the layer default whenever the manager
     * returns no style for this id.
     */
    private int drawingStyleId = -1;
    private HashMap<String, Note> noteMap = new HashMap<>();
    private boolean isOnUserDefinedLayer;
    private int layerId;
    private int enumCoordinateBase = 0;

    protected T virtualDrawingArea;
    private TransformHolder transform;
    private TransformHolder zoomTransform;

    /**
     * Adds a note to the item.
     * @param value the note to be added.
     * @param ifUpdate whether to replace a note with the same name that is already added.
     */
    public void addNote(Note value, boolean ifUpdate) {
        // Notes are keyed by name. With ifUpdate false, an existing note of the same name is kept
        // and value is dropped.
        Note existed = noteMap.get(value.getName());
        if (existed != null) {
            if(ifUpdate) {
                noteMap.put(value.getName(), value);
            }
        } else {
            noteMap.put(value.getName(), value);
        }
    }

    /**
     * Clears all notes set to this item.
     */
    public void clearNotes() {
        noteMap.clear();
    }

    /**
     * This is Object.clone, so it is shallow. The copy shares noteMap, the transform holders and
     * virtualDrawingArea with the original. A note added to a layer's copy is therefore also
     * visible on the item passed in.
     */
    protected DrawingItem<T> clone() throws CloneNotSupportedException {
        return (DrawingItem<T>) super.clone();
    }

    void copyNote(DrawingItem from) {
        // Shares the other item's map by reference, so later note changes on either item show on
        // both.
        this.noteMap = from.noteMap;
    }

    /**
     * Deletes a note from the item.
     * @param name the name of the note to be deleted.
     */
    public void deleteNote(String name) {
        noteMap.remove(name);
    }

    /**
     * Gets all notes of the item.
     * @return Notes associated with this item.
     */
    public Note[] getAllNotes() {
        // The array order follows HashMap iteration, not insertion order.
        Note[] notes = new Note[noteMap.size()];
        int index = 0;
        for (Map.Entry<String, Note> entry : noteMap.entrySet()) {
            notes[index++] = entry.getValue();
        }
        return notes;
    }

    /**
     * Gets the coordinate base that differentiates between coordinate systems.
     *
     * @return the coordinate base, 0 by default.
     * @category Getters
     */
    public int getCoordinateBase() { return enumCoordinateBase; }

    /**
     * Gets the drawing style identifier.
     *
     * @return the id.
     * @category Getters
     */
    public int getDrawingStyleId() { return drawingStyleId; }

    int getLayerId() { return layerId; }

    /**
     * Gets the MediaType ID that distinguishing from different sub classes of {@link DrawingItem},
     * which is provided for renderer implementations reference.
     *
     * @return MediaType ID
     * @category Getters
     * @see RealEnumDrawingItemMediaType
     */
    public abstract int getMediaType();

    /**
     * Gets the customized note of the item.
     * @param name the name of the note to be returned.
     */
    public Note getNote(String name) {
        return noteMap.get(name);
    }

    /**
     * Gets the state of this instance.
     *
     * @return the value.
     * @category Getters
     */
    public int getState() {
        return state;
    }

    TransformHolder getTransform() {
        return transform;
    }

    T getVirtualDrawingArea() {
        return virtualDrawingArea;
    }

    TransformHolder getZoomTransform() {
        return zoomTransform;
    }

    /**
     * Gets status of a note exists or not.
     * @param name the name of the note to be checked.
     * @return whether the note is already added.
     */
    public boolean hasNote(String name) {
        return noteMap.containsKey(name);
    }

    boolean isOnUserDefinedLayer() { return isOnUserDefinedLayer; }

    /**
     * Sets the coordinate base to differentiate from different coordinate systems.
     *
     * @param value coordinate base
     * @category Setters
     */
    public void setCoordinateBase(int value) { enumCoordinateBase = value; }

    /**
     * Sets the drawing style ID stands for a {@link DrawingStyle} instance,
     * which will be identified by {@link CameraViewCanvas} while drawing.
     *
     * @param value the id to bind the corresponding {@link DrawingStyle} instance in {@link DrawingStyleManager}.
     * @category Setters
     */
    public void setDrawingStyleId(int value) { drawingStyleId = value; }

    void setLayerId(int value) { layerId = value; }

    void setOnUserDefinedLayer(boolean value) { isOnUserDefinedLayer = value; }

    /**
     * Sets the state of this instance.
     *
     * @param value the value.
     * @see RealEnumDrawingItemState
     * @category Setters
     */
    public void setState(int value) {
        state = value;
    }

    /**
     * Stored by reference. CameraViewCanvas passes its shared holder and translates its matrix
     * during each draw.
     */
    void setTransform(TransformHolder matrixWrap) { this.transform = matrixWrap; }

    void setVirtualDrawingArea(T value) { virtualDrawingArea = value; }

    void setZoomTransform(TransformHolder value) { zoomTransform = value; }

    /**
     * Updates a customized note to the item.
     * @param name the name of the note to be updated.
     * @param newValue the note to be updated.
     * @param mergeToCurrentValue updates the note by combining it with the original content if set to true; Or replaces the original content with the new value if set to false.
     */
    public void updateNote(String name, String newValue, boolean mergeToCurrentValue) {
        // Unknown names are ignored and no note is created. A merge appends, so "ab" merged with
        // "c" gives "abc".
        Note existed = noteMap.get(name);
        if (existed != null) {
            if(mergeToCurrentValue) {
                existed.setContent(existed.getContent() + newValue);
            } else {
                existed.setContent(newValue);
            }
        }
    }
}
