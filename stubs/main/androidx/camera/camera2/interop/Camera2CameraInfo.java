// Stand-in for androidx.camera.camera2.interop.Camera2CameraInfo (CameraX is not served here): the camera2
// id behind a CameraInfo.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraInfo;

import standin.camera.DeviceCamera;

public final class Camera2CameraInfo {
    private final DeviceCamera camera;

    private Camera2CameraInfo(DeviceCamera camera) {
        this.camera = camera;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo((DeviceCamera) cameraInfo);
    }

    public String getCameraId() {
        return camera.getId();
    }
}
