/*
 * Holds the detected quadrilateral items found in one captured image, together with the image's
 * hash id and tag, a rotation matrix and error details. transformFrom is the factory: it keeps
 * only the type-8 items from a mixed item array and builds a result around them. When none match,
 * it returns null instead of an empty result. The getters hand back the stored fields as they are.
 */
package com.talreren.ddn;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageTag;

import java.util.ArrayList;

public class DetectedQuadsResult
{
  private int errorCode;
  private String errorMessage;
  private DetectedQuadResultItem[] items = new DetectedQuadResultItem[0];
  private String originalImageHashId;
  private ImageTag originalImageTag;
  private Matrix rotationTransformMatrix;
  
  private DetectedQuadsResult(String originalImageHashId, ImageTag originalImageTag, DetectedQuadResultItem[] items, float[] rotationMatrixValues, int errorCode, String errorMessage)
  {
    this.originalImageHashId = originalImageHashId;
    this.originalImageTag = originalImageTag;
    // A null items array keeps the empty array from the field initializer, so getItems never
    // returns null for results built here.
    if (items != null) {
      this.items = items;
    }
    this.rotationTransformMatrix = new Matrix();
    this.rotationTransformMatrix.setValues(rotationMatrixValues);
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
  
  /**
   * Needs a non-null array with no null elements, because items.length and getType() are read
   * unchecked. For items typed 16, 8, 3, 8, the result holds the two type-8 items in their
   * original order.
   */
  private static DetectedQuadsResult transformFrom(String originalImageHashId, ImageTag originalImageTag, CapturedResultItem[] items, Matrix rotationTransformMatrix, int errorCode, String errorMessage)
  {
    ArrayList<DetectedQuadResultItem> quadItems = new ArrayList<>();
    int j = items.length;
    for (int i = 0; i < j; i++)
    {
      CapturedResultItem item = items[i];
      if (item.getType() == 8) {
        quadItems.add((DetectedQuadResultItem)item);
      }
    }
    if (quadItems.isEmpty()) {
      return null;
    }
    // The constructor has to receive nine matrix values, so it gets a zero array. The next line
    // replaces that matrix with the caller's own Matrix object, which may be null.
    DetectedQuadsResult quadsResult = new DetectedQuadsResult(originalImageHashId, originalImageTag, quadItems.toArray(new DetectedQuadResultItem[0]), new float[9], errorCode, errorMessage);
    quadsResult.rotationTransformMatrix = rotationTransformMatrix;
    return quadsResult;
  }
  
  public int getErrorCode()
  {
    return this.errorCode;
  }
  
  public String getErrorMessage()
  {
    return this.errorMessage;
  }
  
  /**
   * Returns the internal array itself, so writing to its slots changes what this result holds.
   */
  public DetectedQuadResultItem[] getItems()
  {
    return this.items;
  }
  
  public String getOriginalImageHashId()
  {
    return this.originalImageHashId;
  }
  
  public ImageTag getOriginalImageTag()
  {
    return this.originalImageTag;
  }
  
  public Matrix getRotationTransformMatrix()
  {
    return this.rotationTransformMatrix;
  }
}
