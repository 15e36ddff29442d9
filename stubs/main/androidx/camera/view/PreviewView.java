// Stand-in for androidx.camera.view.PreviewView (CameraX is not served here): a view that shows the latest
// preview frame of the camera, filling the view (FILL_CENTER, the default) or fitted inside it
// (FIT_CENTER); its metering points are view coordinates normalised to 0..1 of the view.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    /**
     * Two of CameraX's six scale types; the START and END variants are absent.
     */
    public enum ScaleType { FILL_CENTER, FIT_CENTER }

    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private volatile Bitmap latest;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Preview.SurfaceProvider surfaceProvider = request -> request.provideSurface(frame -> {
        latest = frame;
        postInvalidate();
    });

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            protected PointF convertPoint(float x, float y) {
                // Normalises by view size alone; CameraX maps the point through the preview's
                // scale and crop onto the camera frame, so results differ unless the frame exactly
                // fills the view.
                return new PointF(getWidth() == 0 ? 0 : x / getWidth(), getHeight() == 0 ? 0 : y / getHeight());
            }
        };
    }

    /** The frame shown now, or null before the first. */
    public Bitmap getBitmap() {
        return latest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = latest;
        if (frame == null) return;
        Matrix m = new Matrix();
        RectF src = new RectF(0, 0, frame.getWidth(), frame.getHeight());
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        if (scaleType == ScaleType.FIT_CENTER) {
            m.setRectToRect(src, view, Matrix.ScaleToFit.CENTER);
        } else {
            m.setRectToRect(view, src, Matrix.ScaleToFit.CENTER);
            m.invert(m);
        }
        canvas.drawBitmap(frame, m, paint);
    }
}
