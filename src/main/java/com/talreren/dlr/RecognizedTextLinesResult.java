package com.talreren.dlr;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageTag;

import java.util.ArrayList;

/**
 * Represents the results of text line recognition.
 */
public class RecognizedTextLinesResult {
    private String originalImageHashId;
    private ImageTag originalImageTag;
    /**
     * Starts as an empty array, and the constructor replaces it only with a non-null array, so
     * getItems never returns null.
     */
    private TextLineResultItem[] items = new TextLineResultItem[0];
    private Matrix rotationTransformMatrix;
    private int errorCode;
    private String errorMessage;

    /**
     * rotationMatrixValues must hold at least 9 floats in row-major order, as Matrix.setValues
     * requires.
     */
    private RecognizedTextLinesResult(String originalImageHashId, ImageTag originalImageTag,
                                      TextLineResultItem[] items, float[] rotationMatrixValues,
                                      int errorCode, String errorMessage) {
        this.originalImageHashId = originalImageHashId;
        this.originalImageTag = originalImageTag;
        if (items != null) {
            this.items = items;
        }
        this.rotationTransformMatrix = new Matrix();
        this.rotationTransformMatrix.setValues(rotationMatrixValues);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * items must not be null, since the loop reads it directly. Returns null when no item has type
     * 4.
     */
    private static RecognizedTextLinesResult transformFrom(String originalImageHashId,
                                                           ImageTag originalImageTag,
                                                           CapturedResultItem[] items,
                                                           Matrix rotationTransformMatrix,
                                                           int errorCode,
                                                           String errorMessage) {
        ArrayList<TextLineResultItem> textLineItems = new ArrayList<>();
        for (CapturedResultItem item: items) {
            // Type 4 marks text line result items.
            if (item.getType() == 4) {
                // Type 4 items must be TextLineResultItem instances, or this cast throws
                // ClassCastException.
                textLineItems.add((TextLineResultItem) item);
            }
        }
        if (textLineItems.isEmpty()) {
            return null;
        }
        RecognizedTextLinesResult textLinesResult =
                new RecognizedTextLinesResult(originalImageHashId, originalImageTag,
                        textLineItems.toArray(new TextLineResultItem[0]), new float[9],
                        errorCode, errorMessage);
        // Replaces the matrix built from the zero array with the caller's Matrix object itself.
        // Later changes to that object show through getRotationTransformMatrix.
        textLinesResult.rotationTransformMatrix = rotationTransformMatrix;
        return textLinesResult;
    }

    /**
     * Gets the error code.
     * @return The error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the error message.
     * @return The error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Gets the text line result items.
     * @return The text line result items.
     */
    public TextLineResultItem[] getItems() {
        // Returns the internal array, so writes to it change this result.
        return items;
    }

    /**
     * Gets the id of the original image.
     * @return The id of the original image.
     */
    public String getOriginalImageHashId() {
        return originalImageHashId;
    }

    /**
     * Gets the tag of the original image.
     * @return The tag of the original image.
     */
    public ImageTag getOriginalImageTag() {
        return originalImageTag;
    }

    /**
     * Gets the rotation transform matrix.
     * @return The rotation transform matrix.
     */
    public Matrix getRotationTransformMatrix() {
        // Returns the stored Matrix itself; changing it changes this result.
        return rotationTransformMatrix;
    }
}
