// Stand-in for androidx.camera.camera2.interop.Camera2CameraControl (CameraX is not served here): sets
// camera2 capture request options on the stand-in camera; a new set replaces the previous one.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import standin.camera.DeviceCamera;

public final class Camera2CameraControl {
    private final DeviceCamera camera;

    private Camera2CameraControl(DeviceCamera camera) {
        this.camera = camera;
    }

    public static Camera2CameraControl from(CameraControl cameraControl) {
        return new Camera2CameraControl((DeviceCamera) cameraControl);
    }

    public ListenableFuture<Void> setCaptureRequestOptions(CaptureRequestOptions options) {
        camera.setCaptureRequestOptions(options);
        return Futures.immediateFuture(null);
    }
}
