package com.talreren.dce;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.talreren.core.basic_structures.DSRect;

/**
 * The view that shows the camera of a {@link CameraEnhancer}: the preview, the scan region (mask,
 * border and laser) over it, and the torch button at the bottom centre.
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
        mPreviewView = new PreviewView(context);
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanRegionView = new BoxView(context);
        addView(mScanRegionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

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
    }

    /**
     * Shows or hides the mask and border of the scan region.
     */
    public void setScanRegionMaskVisible(boolean isVisible) {
        mScanRegionView.setScanRegionMaskVisible(isVisible);
    }

    /**
     * Shows or hides the laser that sweeps the scan region.
     */
    public void setScanLaserVisible(boolean isVisible) {
        mScanRegionView.setScanLaserVisible(isVisible);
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
