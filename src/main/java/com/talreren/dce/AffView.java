/*
 * Shows an image in a zoomable ImageView and draws editable drawing layers over it on an
 * AffCanvas. The constructor inflates the layout, hands the layer container's list to the canvas,
 * and sets up a zoom helper. Each matrix change from the zoom helper updates a shared
 * TransformHolder and refits items on the DDN layer. onLayout rebuilds that holder from the image
 * view's matrix. Layers fetched through createDrawingLayer or getDrawingLayer get a listener that,
 * on the UI thread, gives changed items the current transform and redraws.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talreren.core.basic_structures.CoreException;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.dce.zoom.ImageZoomAttacher;

import java.util.List;

public class AffView extends DceView {
    private final static String TAG = "AffView";

    private final ImageView mImageView;
    private AffCanvas mLayerCanvas;
    private final DrawingLayerContainer mLayerContainer;
    private DrawingItemEditListener mEditListener;
    /**
     * Null until the first onLayout; the zoom callback does nothing while it is null, and the
     * layer listener leaves item transforms unchanged.
     */
    private TransformHolder mInnerTransform;
    private ImageData mOriginalImageData;
    /**
     * Intrinsic image bounds mapped into view coordinates by onLayout; if there is no drawable it
     * keeps its previous value.
     */
    private final RectF mImageRectF = new RectF();
    /**
     * Drawable rect from the previous zoom callback, used to measure how far the image moved or
     * scaled since then.
     */
    private RectF oldRectF;

    private ImageZoomAttacher attacher;


    public interface DrawingItemEditListener {
        /**
         * This interface is a callback of editing behavior.
         *
         * @param item The DrawingItem object being edited.
         */
        void onEdited(DrawingItem item);
    }


    public AffView(Context context) {
        this(context, null);
    }

    public AffView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View inflatedView = LayoutInflater.from(context).inflate(R.layout.aff_view, this);

        mImageView = inflatedView.findViewById(R.id.dce_image_view);
        mLayerCanvas = inflatedView.findViewById(R.id.dce_editor_canvas);

        mLayerContainer = new DrawingLayerContainer();
        // The canvas gets the container's own list object, so layers created later are drawn
        // without registering them separately.
        mLayerCanvas.layers = mLayerContainer.layers;

        //Deal with context
        if (CameraEnhancer.APPLICATION == null) {
            // Only the first view to be constructed sets the static application context.
            CameraEnhancer.APPLICATION = context.getApplicationContext();
        }

        init();
    }

    private void init() {
        // MATRIX scale type lets the zoom helper's matrix decide where the image is drawn.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);

        attacher = new ImageZoomAttacher(mImageView);
        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        attacher.initialize();

        attacher.setOnMatrixChangeListener((drawableRect, newMatrix) -> {
            if (mInnerTransform == null) {
                return;
            }

            Matrix tempMatrix = new Matrix();
            if (oldRectF != null) {
                // Maps the old drawable rect onto the new one, e.g. a 100x100 rect at the origin
                // becoming 200x200 gives a scale of 2. On the first callback oldRectF is null, so
                // the matrix stays identity and line points do not move.
                tempMatrix.setRectToRect(oldRectF, drawableRect, Matrix.ScaleToFit.CENTER);
            }
            oldRectF = new RectF(drawableRect);

            // Every item holding this holder sees the new matrix.
            mInnerTransform.matrix = newMatrix;
            mLayerCanvas.setImageMatrix(newMatrix);

            // Only items on layer 1 are refitted here. Items of media type 8 are LineDrawingItem;
            // those in view coordinates also have their points rescaled by tempMatrix.
            DrawingLayer layer = getDrawingLayer(DrawingLayer.DDN_LAYER_ID);
            List<DrawingItem> items = layer.getDrawingItems();
            for (DrawingItem item : items) {
                item.setTransform(mInnerTransform);
                if (item.getMediaType() == RealEnumDrawingItemMediaType.DIMT_LINE.value) {
                    LineDrawingItem line = (LineDrawingItem) item;
                    line.zoomPoints(tempMatrix);
                    if (item.getState() == RealEnumDrawingItemState.DIS_SELECTED.value) {
                        // The canvas refreshes its pointers only when the rescaled line is the
                        // selected item.
                        mLayerCanvas.updatePointers();
                    }
                }
            }
            mLayerCanvas.invalidate();
        });
    }

    /**
     * Runs the change on the view's UI queue; post returns false if the runnable could not be
     * queued.
     */
    private boolean postChange(Runnable r) {
        return post(r);
    }

    /**
     * Create a new DrawingLayer.
     *
     * @return A new DrawingLayer instance.
     */
    public DrawingLayer createDrawingLayer() {
        DrawingLayer layer = mLayerContainer.createLayer();
        // The ifHasListener flag makes sure each layer gets the listener only once.
        if (!layer.ifHasListener) {
            layer.setListener(mLayerListener);
        }

        return layer;
    }

    /**
     * Get the DrawingLayer for the specified DrawingLayer ID.
     *
     * @param layerId DrawingLayer ID.
     * @return DrawingLayer with this layer ID. Or a null if there is no such layer.
     */
    public DrawingLayer getDrawingLayer(int layerId) {
        DrawingLayer layer = mLayerContainer.getLayer(layerId);
        if (layer != null && !layer.ifHasListener) {
            layer.setListener(mLayerListener);
        }
        return layer;
    }

    /**
     * Set a listener to be called when the drawing item is edited.
     *
     * @param listener The listener to attach.
     */
    public void setDrawingItemEditListener(DrawingItemEditListener listener) {
        // The listener goes straight to the canvas; this view keeps no reference to it.
        mLayerCanvas.setDrawingItemEditListener(listener);
    }

    public Matrix getImageMatrix() {
        return mInnerTransform.matrix;
    }

    public DrawingItem getSelectedDrawingItem() {
        return mLayerCanvas.getSelectedDrawingItem();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Matrix matrix = mImageView.getImageMatrix();
        Drawable imageDrawable = mImageView.getDrawable();
        if (imageDrawable != null) {
            mImageRectF.set(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
            matrix.mapRect(mImageRectF);
        }
        // A copy is taken so the holder and the canvas do not share the image view's own matrix
        // object.
        Matrix imageMatrix = new Matrix(matrix);
        mInnerTransform = new TransformHolder(imageMatrix);
        mLayerCanvas.setImageMatrix(imageMatrix);
        mLayerCanvas.setImageRectF(mImageRectF);
    }

    /**
     * With isRedraw set, the selection on that layer is reset first. A null or empty list only
     * triggers a redraw.
     */
    private final DrawingLayer.DrawingLayerListener mLayerListener = (list, isRedraw, layerId) -> {
        if (mLayerCanvas != null) {
            postChange(() -> {
                if (isRedraw) {
                    mLayerCanvas.resetSelectedItem(layerId);
                }

                if (list == null || list.isEmpty()) {
                    mLayerCanvas.invalidate();
                } else {
                    for (DrawingItem item : list) {
                        if (mInnerTransform != null) {
                            item.setTransform(mInnerTransform);
                        }
                    }
                    mLayerCanvas.invalidate();
                }
            });
        }
    };

    /**
     * Set the original image.
     *
     * @param originalImageData Original image data.
     */
    public void setOriginalImage(ImageData originalImageData) {
        // The data is stored even if conversion fails. A CoreException is printed, the image view
        // keeps its previous bitmap, and the zoom helper is not updated.
        mOriginalImageData = originalImageData;
        try {
            mImageView.setImageBitmap(mOriginalImageData.toBitmap());
            if (attacher != null) {
                attacher.update();
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    public void setOriginalImage(Bitmap bitmap) {
        // This overload leaves mOriginalImageData unchanged, so getOriginalImage still returns the
        // last ImageData set.
        mImageView.setImageBitmap(bitmap);
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * Get original image of this view.
     *
     * @return Image data.
     */
    public ImageData getOriginalImage() {
        return mOriginalImageData;
    }
}
