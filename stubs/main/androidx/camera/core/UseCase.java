// Stand-in for androidx.camera.core.UseCase (CameraX is not served here): the common part of Preview,
// ImageAnalysis and ImageCapture. When bound, the stand-in camera (standin.camera.DeviceCamera) attaches
// itself with the size it chose for the use case.
package androidx.camera.core;

import android.util.Size;

import standin.camera.DeviceCamera;

public abstract class UseCase {
    private final Size targetResolution;
    private volatile int targetRotation;
    private volatile DeviceCamera camera;
    private volatile Size resolution;

    UseCase(Size targetResolution, int targetRotation) {
        this.targetResolution = targetResolution;
        this.targetRotation = targetRotation;
    }

    /** The requested size in display orientation, or null. */
    public Size getTargetResolution() {
        return targetResolution;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** Stand-in plumbing: the camera attaches itself with the chosen size on bind, and null on unbind. */
    public void attach(DeviceCamera camera, Size resolution) {
        this.camera = camera;
        this.resolution = resolution;
        onAttachChanged();
    }

    void onAttachChanged() {
    }

    /** The camera this use case is bound to, or null. */
    public DeviceCamera getAttachedCamera() {
        return camera;
    }

    /** The size in sensor orientation chosen when bound, or null. */
    public Size getAttachedSurfaceResolution() {
        return resolution;
    }
}
