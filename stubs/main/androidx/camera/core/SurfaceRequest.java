// Stand-in for androidx.camera.core.SurfaceRequest (CameraX is not served here): a preview asks its
// surface provider for somewhere to show frames. The stand-in's "surface" takes each preview frame as an
// upright Bitmap (in place of provideSurface(Surface, Executor, Consumer<Result>)).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.function.Consumer;

public final class SurfaceRequest {
    private final Size resolution;
    private final Consumer<Consumer<Bitmap>> onSurfaceProvided;

    public SurfaceRequest(Size resolution, Consumer<Consumer<Bitmap>> onSurfaceProvided) {
        this.resolution = resolution;
        this.onSurfaceProvided = onSurfaceProvided;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Consumer<Bitmap> surface) {
        onSurfaceProvided.accept(surface);
    }

    /** The stand-in sends no transformation info, so there is no listener to clear. */
    public void clearTransformationInfoListener() {
    }
}
