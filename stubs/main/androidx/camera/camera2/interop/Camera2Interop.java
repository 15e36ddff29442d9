// Stand-in for androidx.camera.camera2.interop.Camera2Interop (CameraX is not served here): adds camera2
// session options to a use-case builder.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.core.ExtendableBuilder;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    public static final class Extender<T> {
        private final ExtendableBuilder<T> builder;

        public Extender(ExtendableBuilder<T> builder) {
            this.builder = builder;
        }

        /** The callback gets onCaptureStarted for every frame (session and request are null here). */
        public Extender<T> setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            builder.setSessionCaptureCallback(callback);
            return this;
        }
    }
}
