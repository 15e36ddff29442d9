/*
 * Receives the result of a CameraX still capture and passes the bytes of the first plane to a
 * PhotoListener. After the image is handled, in both the success and error cases, it posts the
 * enhancer's mReturnVideoStreamMode runnable to the main-thread handler.
 */
package com.talreren.dce;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

final class PhotoCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    final CameraEnhancer enhancer;
    final PhotoListener listener;

    PhotoCaptureCallback(PhotoListener listener, CameraEnhancer enhancer) {
        this.listener = listener;
        this.enhancer = enhancer;
    }

    @Override
    public final void onCaptureSuccess(ImageProxy image) {
        super.onCaptureSuccess(image);
        try {
            if (listener != null) {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // Plane 0 is copied from its position to its limit.
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes, 0, remaining);
                listener.photoOutputCallback(bytes);
            }
        } finally {
            // The image is closed even if the listener throws, but in that case the post below is
            // skipped.
            image.close();
        }

        MainThread.handler.post(enhancer.mReturnVideoStreamMode);
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        super.onError(exception);

        if (listener != null) {
            // A zero-length array is how the listener tells a failed capture apart from a
            // successful one.
            listener.photoOutputCallback(new byte[0]);
        }

        MainThread.handler.post(enhancer.mReturnVideoStreamMode);
    }
}
