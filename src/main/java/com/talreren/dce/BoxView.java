package com.talreren.dce;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talreren.core.basic_structures.DSRect;

/**
 * Draws a mask around the scan region, the region's border, and a laser bitmap that sweeps top to
 * bottom inside it.
 */
public class BoxView extends View {
    private static final String TAG = "BoxView";
    /*
     * The current scan region's corresponding measurements according to the original image.
     * The base of this rect is (0,0).
     */
    private DSRect mScanRegion;
    /*
     * Constraint: mBoxPosition.right - mBoxPosition.left <= image.width()
     * mBoxPosition.bottom - mBoxPosition.top <= image.height();
     */
    final RectF mBoxPosition = new RectF();
    /*
     * The image scanned due to the current scan region.
     */
    private RectF mImageRectF = new RectF(0, 0, 1080, 1920);
    /*
     * Matrix for the Scan region including rotation and scale.
     */
    private Matrix mMatrixForBoxUI;
    private int borderColor;
    private int maskColor;
    private Paint paint;
    private float strokeWidth;
    private Paint laserPaint;
    private Bitmap laserBitmap;
    private ValueAnimator valueAnimator;
    private float toY;
    private boolean isLaserVisible;
    private boolean isRectVisible;
    private boolean ifNeedToClear;

    public BoxView(Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxView,
                defStyleAttr, defStyleRes);
        final Resources resources = getResources();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        laserPaint = new Paint();

        strokeWidth = getResources().getDimension(R.dimen.size_qr_box_view_line_width);

        maskColor = typedArray.getColor(R.styleable.BoxView_boxViewCornerColor,
                resources.getColor(R.color.box_view_mask, null));
        borderColor = typedArray.getColor(R.styleable.BoxView_boxViewBorderColor,
                resources.getColor(R.color.dlr_style_border, null));

        typedArray.recycle();
    }

    private Bitmap loadImageFromSource(int resId, int targetWidth) {
        Bitmap initialBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // The laser is stretched to the box width at a fixed height of 25, without filtering.
        return Bitmap.createScaledBitmap(initialBitmap, targetWidth, 25, false);
    }

    private void startLaserAnimation(float fromY, float toY) {
        // The running animator is cancelled before being replaced, so two animators never both
        // drive toY.
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(fromY, toY);
        // One 2-second sweep, restarting from the top, repeating forever.
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);

        valueAnimator.addUpdateListener(animation -> {
            setToY((float) animation.getAnimatedValue());
        });

        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the sweep on reattach after the detach cancel below.
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * @param matrix A new Matrix for images.
     * @brief Set the new matrix for the image being scanned.
     */
    void setMatrixForBoxUI(Matrix matrix) {
        // A copy is kept, so later changes to the caller's matrix do not move the box. The current
        // region is remapped right away.
        mMatrixForBoxUI = new Matrix(matrix);
        mapScanRegion(mScanRegion);
    }

    /**
     * @param region The current scan region corresponding to the measurements of the original image.
     * @brief Set a new scan region corresponding to the measurements of the original image.
     */
    void setScanRegion(DSRect region) {
        // A null region means the whole image: 0 to 1 measured in percentage.
        if (region == null) {
            mScanRegion = new DSRect();
            mScanRegion.left = 0;
            mScanRegion.right = 1;
            mScanRegion.top = 0;
            mScanRegion.bottom = 1;
            mScanRegion.measuredInPercentage = true;
        } else {
            mScanRegion = region;
        }
        // Dropping the bitmap makes the next onDraw rebuild it at the new box width and restart
        // the sweep.
        laserBitmap = null;
        mapScanRegion(mScanRegion);
    }

    /**
     * Percentage regions are scaled by image size: with a 1080x1920 image, left 0.25 gives 270.
     * The box is clipped to the image rect, then mapped into view coordinates. If the rect does
     * not overlap the image, intersect leaves it unclipped. With no region or matrix, the box
     * keeps its last position but is still redrawn.
     */
    private void mapScanRegion(DSRect region) {
        if (region != null && mMatrixForBoxUI != null) {
            if (region.measuredInPercentage) {
                mBoxPosition.set(mImageRectF.width() * region.left, mImageRectF.height() * region.top,
                        mImageRectF.width() * region.right, mImageRectF.height() * region.bottom);
                mBoxPosition.intersect(mImageRectF);
            } else {
                mBoxPosition.set(region.left, region.top, region.right, region.bottom);
                mBoxPosition.intersect(mImageRectF);
            }
            mMatrixForBoxUI.mapRect(mBoxPosition);
        }
        postInvalidate();
    }

    /**
     * @brief Clear the previous scan region mask.
     */
    void clear() {
        // onDraw skips exactly one frame, drawing nothing, then resets the flag.
        ifNeedToClear = true;
        postInvalidate();
    }

    /**
     * @param isVisible The visibility of the scan region mask.
     * @brief Set the visibility of the scan region mask.
     */
    public void setScanRegionMaskVisible(boolean isVisible) {
        isRectVisible = isVisible;
        postInvalidate();
    }

    /**
     * @param toY The y-coordinate of the line destination.
     * @brief Set the y-coordinate of the line destination.
     */
    public void setToY(float toY) {
        this.toY = toY;
        // Called from the animator on the UI thread, so invalidate is used directly.
        invalidate();
    }

    /**
     * @param isVisible The visibility of the scan region line.
     * @brief Set the visibility of the scan region line.
     */
    public void setScanLaserVisible(boolean isVisible) {
        isLaserVisible = isVisible;
        if (!isLaserVisible) {
            laserBitmap = null;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                valueAnimator.cancel();
            }
        }
        postInvalidate();
    }

    /**
     * @param color       The color of the mask's border.
     * @param maskColor   The color of the mask.
     * @param strokeWidth The Stroke Width of the border of the mask.
     * @brief Set the style for the scan region mask.
     */
    public void setScanRegionMaskStyle(int color, int maskColor, float strokeWidth) {
        this.maskColor = maskColor;
        this.borderColor = color;
        this.strokeWidth = strokeWidth;
        // Uses invalidate, unlike the other setters, so it must be called on the UI thread.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (ifNeedToClear) {
            ifNeedToClear = false;
            return;
        }

        if (mScanRegion == null) {
            setScanRegion(null);
        }

        if (isRectVisible) {
            paint.setColor(maskColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(false);

            // The mask is four rects: left and right strips at box height, then full-width strips
            // above and below.
            canvas.drawRect(0, mBoxPosition.top, mBoxPosition.left, mBoxPosition.bottom, paint);
            canvas.drawRect(mBoxPosition.right, mBoxPosition.top, getWidth(), mBoxPosition.bottom, paint);

            // draw top and bottom rectangles
            canvas.drawRect(0, 0, getWidth(), mBoxPosition.top, paint);
            canvas.drawRect(0, mBoxPosition.bottom, getWidth(), getHeight(), paint);

            // draw the scan region's border.
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(mBoxPosition, paint);
        }

        // The laser is built only when it is visible and the box has width. It runs from the top
        // to 20 px above the bottom, or to the bottom if that value is not positive. For example,
        // top 100 and bottom 400 gives a sweep from 100 to 380.
        if (laserBitmap == null && mBoxPosition.width() > 0 && isLaserVisible) {
            laserBitmap = loadImageFromSource(R.drawable.img_laser, (int) mBoxPosition.width());
            toY = mBoxPosition.top;
            float newToY = mBoxPosition.bottom - 20;
            startLaserAnimation(mBoxPosition.top, newToY > 0 ? newToY : mBoxPosition.bottom);
        }

        if (laserBitmap != null) {
            // Drawn even when the mask is hidden.
            canvas.drawBitmap(laserBitmap, mBoxPosition.left, toY, laserPaint);
        }
    }

    /*
     * @brief Get the visibility of the scan region line.
     */
    public boolean getScanLaserVisible() {
        return isLaserVisible;
    }

    /*
     * @brief Get the visibility of the scan region mask.
     */
    public boolean getScanRegionMaskVisible() {
        return isRectVisible;
    }

    /**
     * @param imageRectF The current scanned image's position and size.
     * @brief Set the current scanned image's position and size.
     */
    void setImageRect(RectF imageRectF) {
        // Only stores the rect; the box is not remapped until setScanRegion or setMatrixForBoxUI
        // is called.
        this.mImageRectF = imageRectF;
    }
}
