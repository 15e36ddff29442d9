package com.talreren.dce;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.talreren.core.basic_structures.DSRect;

/**
 * The view that shows the camera of a {@link CameraEnhancer}: the preview, the scan region (mask,
 * border and laser) over it, the drawing layers over both, and the torch button at the bottom
 * centre.
 */
public class CameraView extends DceView {
    PreviewView mPreviewView;
    BoxView mScanRegionView;
    CustomizedBtnView btnTorch;
    Drawable imgTorchOpen;
    Drawable imgTorchClose;
    /**
     * False: the frame fills the view (FILL_CENTER, the preview's scale type); true: the frame is
     * fitted inside it.
     */
    boolean mIfContain = false;
    /**
     * The frame-to-view transform the enhancer shares with this view.
     */
    TransformHolder mTransform;
    /**
     * Draws the drawing layers over the preview, through the frame-to-view transform.
     */
    CameraViewCanvas mDrawingCanvas;
    private final DrawingLayerContainer mLayerContainer = new DrawingLayerContainer();
    private DrawingItemClickListener mItemClickListener;
    private DrawingItem mPressedItem;

    public CameraView(Context context) {
        super(context);
        initialize(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        // Drawing styles read the application's resources; the first view or enhancer sets it.
        if (CameraEnhancer.APPLICATION == null) {
            CameraEnhancer.APPLICATION = context.getApplicationContext();
        }
        mPreviewView = new PreviewView(context);
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanRegionView = new BoxView(context);
        addView(mScanRegionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDrawingCanvas = new CameraViewCanvas(context, null);
        mDrawingCanvas.layers = mLayerContainer.layers;
        mDrawingCanvas.setOnTouchListener((v, event) -> onCanvasTouch(event));
        addView(mDrawingCanvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        imgTorchOpen = context.getDrawable(R.drawable.img_torch_open);
        imgTorchClose = context.getDrawable(R.drawable.img_torch_close);
        btnTorch = new CustomizedBtnView(context);
        btnTorch.setBackground(imgTorchClose);
        // The torch button shows once asked for (by the app or by the smart torch in the dark).
        btnTorch.setVisibility(View.GONE);
        int size = getResources().getDimensionPixelSize(R.dimen.dce_torch_button_size);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dce_torch_button_margin);
        addView(btnTorch, params);
    }

    /**
     * Takes the frame-to-view transform that the enhancer builds.
     */
    void setCoordinateTransform(TransformHolder transform) {
        mTransform = transform;
        mDrawingCanvas.setTransform(transform);
        mDrawingCanvas.postInvalidate();
    }

    /**
     * Create a new DrawingLayer.
     *
     * @return A new DrawingLayer instance.
     */
    public DrawingLayer createDrawingLayer() {
        DrawingLayer layer = mLayerContainer.createLayer();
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
     * Set a listener to be told the drawing item the user taps.
     *
     * @param listener The listener, or null for none.
     */
    public void setDrawingItemClickListener(DrawingItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Layers may change on any thread; the canvas redraws on the UI thread.
     */
    private final DrawingLayer.DrawingLayerListener mLayerListener =
            (list, isRedraw, layerId) -> mDrawingCanvas.postInvalidate();

    /**
     * A press and release on the same item is a click. A touch beside every item, or with no
     * listener, is left to the preview below (tap to focus).
     */
    private boolean onCanvasTouch(MotionEvent event) {
        if (mItemClickListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressedItem = mDrawingCanvas.findItemAt(event.getX(), event.getY());
                return mPressedItem != null;
            case MotionEvent.ACTION_UP:
                if (mPressedItem != null && mPressedItem == mDrawingCanvas.findItemAt(event.getX(), event.getY())) {
                    mItemClickListener.onClick(mPressedItem);
                }
                mPressedItem = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressedItem = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows or hides the mask and border of the scan region.
     */
    public void setScanRegionMaskVisible(boolean isVisible) {
        mScanRegionView.setScanRegionMaskVisible(isVisible);
    }

    /**
     * Shows or hides the torch button; may be called from any thread.
     */
    public void setTorchButtonVisible(boolean isVisible) {
        post(() -> btnTorch.setVisibility(isVisible ? View.VISIBLE : View.GONE));
    }

    /**
     * Marks the scan region on the box view; null marks the whole frame. The enhancer checks the
     * region before it gets here.
     */
    void setScanRegionView(DSRect region) throws CameraEnhancerException {
        mScanRegionView.setScanRegion(region);
    }
}
