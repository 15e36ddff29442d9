/*
 * Holds the normalized image items produced for one captured image, along with the image's hash id
 * and tag, a rotation matrix and error details. transformFrom acts as the factory: it filters a
 * mixed item array down to the type-16 items and wraps them in a result. When none match, it
 * returns null rather than an empty result. Getters return the stored fields directly.
 */
package com.talreren.ddn;

import android.graphics.Matrix;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageTag;

import java.util.ArrayList;

public class NormalizedImagesResult
{
  private int errorCode;
  private String errorMessage;
  private NormalizedImageResultItem[] items = new NormalizedImageResultItem[0];
  private String originalImageHashId;
  private ImageTag originalImageTag;
  private Matrix rotationTransformMatrix;
  
  private NormalizedImagesResult(String originalImageHashId, ImageTag originalImageTag, NormalizedImageResultItem[] items, float[] rotationMatrixValues, int errorCode, String errorMessage)
  {
    this.originalImageHashId = originalImageHashId;
    this.originalImageTag = originalImageTag;
    // A null items array leaves the empty array from the field initializer in place, so getItems
    // does not return null for results made here.
    if (items != null) {
      this.items = items;
    }
    this.rotationTransformMatrix = new Matrix();
    this.rotationTransformMatrix.setValues(rotationMatrixValues);
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
  
  /**
   * The array and all its elements must be non-null, because items.length and getType() are read
   * without checks. For items typed 8, 16, 16, the result keeps the two type-16 items in their
   * original order.
   */
  private static NormalizedImagesResult transformFrom(String originalImageHashId, ImageTag originalImageTag, CapturedResultItem[] items, Matrix rotationTransformMatrix, int errorCode, String errorMessage)
  {
    ArrayList<NormalizedImageResultItem> imageItems = new ArrayList<>();
    int j = items.length;
    for (int i = 0; i < j; i++)
    {
      CapturedResultItem item = items[i];
      if (item.getType() == 16) {
        imageItems.add((NormalizedImageResultItem)item);
      }
    }
    if (imageItems.isEmpty()) {
      return null;
    }
    // The constructor needs nine values, so it gets a zero array. That matrix is then swapped for
    // the caller's Matrix object, which is kept by reference and may be null.
    NormalizedImagesResult imagesResult = new NormalizedImagesResult(originalImageHashId, originalImageTag, imageItems.toArray(new NormalizedImageResultItem[0]), new float[9], errorCode, errorMessage);
    imagesResult.rotationTransformMatrix = rotationTransformMatrix;
    return imagesResult;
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
   * Hands out the internal array, not a copy, so changes to its slots show in this result.
   */
  public NormalizedImageResultItem[] getItems()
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
