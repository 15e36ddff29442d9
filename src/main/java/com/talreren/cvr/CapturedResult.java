package com.talreren.cvr;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageTag;

/**
 * Everything the router captured from one image: its items, with the hash id and tag of the
 * image they come from, the rotation matrix and the error code and message. Built by native code.
 */
public class CapturedResult {
    private String originalImageHashId;
    private ImageTag originalImageTag;
    private CapturedResultItem[] items = new CapturedResultItem[0];
    private Matrix rotationTransformMatrix;
    private int errorCode;
    private String errorMessage;

    /**
     * rotationMatrixValues holds the 3x3 matrix as 9 floats in row-major order.
     */
    private CapturedResult(String originalImageHashId, ImageTag originalImageTag,
                           CapturedResultItem[] items, float[] rotationMatrixValues,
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

    public String getOriginalImageHashId() {
        return originalImageHashId;
    }

    public ImageTag getOriginalImageTag() {
        return originalImageTag;
    }

    public CapturedResultItem[] getItems() {
        return items;
    }

    public Matrix getRotationTransformMatrix() {
        return rotationTransformMatrix;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
