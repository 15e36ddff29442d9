// Stand-in for androidx.camera.core.Camera (CameraX is not served here): a camera bound to a lifecycle.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
