// Stand-in for androidx.camera.core.Preview (CameraX is not served here): the preview use case. Once it is
// bound and has a surface provider, it sends a SurfaceRequest on the main thread; the camera then shows
// its frames on the surface the provider gave.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.function.Consumer;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final CameraCaptureSession.CaptureCallback sessionCaptureCallback;
    private volatile SurfaceProvider surfaceProvider;
    private volatile Consumer<Bitmap> surface;

    private Preview(Size targetResolution, int targetRotation, CameraCaptureSession.CaptureCallback callback) {
        super(targetResolution, targetRotation);
        this.sessionCaptureCallback = callback;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        surface = null;
        requestSurface();
    }

    @Override
    void onAttachChanged() {
        surface = null;
        requestSurface();
    }

    private void requestSurface() {
        SurfaceProvider provider = surfaceProvider;
        Size size = getAttachedSurfaceResolution();
        if (provider == null || size == null) return;
        SurfaceRequest request = new SurfaceRequest(size, s -> {
            if (surfaceProvider == provider) surface = s;
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            provider.onSurfaceRequested(request);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> provider.onSurfaceRequested(request));
        }
    }

    /** Stand-in plumbing: where the camera shows preview frames, or null. */
    public Consumer<Bitmap> getSurface() {
        return surface;
    }

    /** Stand-in plumbing: the capture callback that Camera2Interop.Extender set, or null. */
    public CameraCaptureSession.CaptureCallback getSessionCaptureCallback() {
        return sessionCaptureCallback;
    }

    public static final class Builder implements ExtendableBuilder<Preview> {
        private Size targetResolution;
        private int targetRotation;
        private CameraCaptureSession.CaptureCallback callback;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        @Override
        public void setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            this.callback = callback;
        }

        @Override
        public Preview build() {
            return new Preview(targetResolution, targetRotation, callback);
        }
    }
}
