package com.talreren.dce.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits the image of an {@link ImageView} (in {@link ImageView.ScaleType#MATRIX}) into the view,
 * lets the user zoom it with two fingers and pan it with one, and reports every matrix it applies.
 * The image is never made smaller than its fitted size, and a zoomed image is kept covering the
 * view.
 */
public class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Told each new image matrix after it is applied to the view, on the UI thread.
     */
    public interface OnMatrixChangedListener {
        /**
         * @param drawableRect where the image is shown, in view pixels.
         * @param newMatrix    the image matrix (a copy).
         */
        void onMatrixChanged(RectF drawableRect, Matrix newMatrix);
    }

    private static final float MAX_SCALE = 5f;

    private final ImageView imageView;
    private Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.CENTER;
    /** Fits the image into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan, applied after the fit, in view pixels. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnMatrixChangedListener listener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * How the image is fitted into the view: FIT_START, FIT_END and FIT_XY as ImageView does
     * them, any other type centred as FIT_CENTER.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == ImageView.ScaleType.FIT_START) {
            scaleToFit = Matrix.ScaleToFit.START;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            scaleToFit = Matrix.ScaleToFit.END;
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            scaleToFit = Matrix.ScaleToFit.FILL;
        } else {
            scaleToFit = Matrix.ScaleToFit.CENTER;
        }
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening to the view's touches and layout.
     */
    public void initialize() {
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Keeps the zoom between the fitted size and MAX_SCALE times it.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        update();
    }

    /**
     * Fits a new image: the zoom and pan are reset.
     */
    public void update() {
        updateBaseMatrix();
        suppMatrix.reset();
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scaleDetector == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A new size needs a new fit; the user's zoom is kept.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix();
            apply();
        }
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        float viewWidth = getViewWidth(), viewHeight = getViewHeight();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF drawableRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(drawableRect, new RectF(0, 0, viewWidth, viewHeight), scaleToFit);
    }

    /**
     * Applies base then user matrix to the view and reports it. Nothing is reported while there is
     * no image.
     */
    private void apply() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            keepInView(drawable);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        if (drawable != null && listener != null) {
            RectF displayRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            listener.onMatrixChanged(displayRect, new Matrix(drawMatrix));
        }
    }

    /**
     * Moves the user matrix so that an image smaller than the view sits where the fit puts it, and
     * a larger one leaves no empty edge.
     */
    private void keepInView(Drawable drawable) {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        suppMatrix.postTranslate(offset(rect.left, rect.right, getViewWidth()), offset(rect.top, rect.bottom, getViewHeight()));
    }

    private float offset(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            if (scaleToFit == Matrix.ScaleToFit.START) {
                return -start;
            } else if (scaleToFit == Matrix.ScaleToFit.END) {
                return viewSize - end;
            }
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < viewSize ? viewSize - end : 0;
    }

    private float getViewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private float getViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
