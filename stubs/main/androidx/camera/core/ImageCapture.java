// Stand-in for androidx.camera.core.ImageCapture (CameraX is not served here): takes a JPEG picture with
// the camera it is bound to.
package androidx.camera.core;

import java.util.concurrent.Executor;

import standin.camera.DeviceCamera;

public final class ImageCapture extends UseCase {
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int targetAspectRatio;

    private ImageCapture(int targetRotation, int targetAspectRatio) {
        super(null, targetRotation);
        this.targetAspectRatio = targetAspectRatio;
    }

    public int getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        DeviceCamera camera = getAttachedCamera();
        if (camera == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
        } else {
            camera.capture(this, executor, callback);
        }
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int targetRotation;
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation, targetAspectRatio);
        }
    }
}
