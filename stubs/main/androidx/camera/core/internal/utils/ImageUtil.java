// Stand-in for androidx.camera.core.internal.utils.ImageUtil (CameraX is not served here): the YUV_420_888
// to NV21 conversion as documented: the Y rows packed at the image width (row padding dropped), then
// interleaved V/U starting at width * height.
package androidx.camera.core.internal.utils;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static byte[] yuv_420_888toNv21(ImageProxy image) {
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        y.rewind();
        u.rewind();
        v.rewind();
        byte[] nv21 = new byte[y.remaining() + width * height / 2];
        int out = 0;
        int yRowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            y.position(row * yRowStride);
            y.get(nv21, out, width);
            out += width;
        }
        int uRowStride = planes[1].getRowStride();
        int vRowStride = planes[2].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vPixelStride = planes[2].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                nv21[out++] = v.get(row * vRowStride + col * vPixelStride);
                nv21[out++] = u.get(row * uRowStride + col * uPixelStride);
            }
        }
        return nv21;
    }
}
