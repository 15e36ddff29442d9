// Camera-device stand-in (the device's camera is not part of this project): an image the stand-in camera
// made, as CameraX hands it out (YUV_420_888 planes, or one JPEG plane).
package standin.camera;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

final class FrameProxy implements ImageProxy {
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private final int rotationDegrees;
    private Runnable onClose;

    FrameProxy(int width, int height, PlaneProxy[] planes, int rotationDegrees, Runnable onClose) {
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.rotationDegrees = rotationDegrees;
        this.onClose = onClose;
    }

    static PlaneProxy plane(byte[] data, int offset, int length, int rowStride, int pixelStride) {
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, length).slice();
        return new PlaneProxy() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Override
    public synchronized void close() {
        if (onClose != null) {
            onClose.run();
            onClose = null;
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        return () -> rotationDegrees;
    }
}
