// Stand-in for androidx.camera.core.ExtendableBuilder (CameraX is not served here): a use-case builder that
// Camera2Interop.Extender can add camera2 options to.
package androidx.camera.core;

import android.hardware.camera2.CameraCaptureSession;

public interface ExtendableBuilder<T> {
    /** Sets the capture callback of the built use case's session (what the extender adds). */
    void setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback);

    T build();
}
