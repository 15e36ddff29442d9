package com.talreren.core.basic_structures;

import android.graphics.Bitmap;

/**
 * Pixels of one image with their layout: width and height in pixels, stride in bytes per row
 * (one byte per pixel for the Y plane of NV21), the pixel format, the rotation in degrees and the
 * tag of the source that produced it.
 */
public class ImageData {
    /** Y plane, then interleaved V/U rows at stride * height. */
    private static final int FORMAT_NV21 = 3;
    /** Four bytes per pixel in the order A, R, G, B. */
    private static final int FORMAT_ARGB_8888 = 7;

    public byte[] bytes;
    public int width;
    public int height;
    public int stride;
    public int format;
    public int orientation;
    public ImageTag imageTag;

    public ImageData() {
    }

    /**
     * Copies the pixels of a bitmap into a new image data in the ARGB_8888 layout.
     */
    public static ImageData fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ImageData imageData = new ImageData();
        imageData.bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            imageData.bytes[i * 4] = (byte) (color >>> 24);
            imageData.bytes[i * 4 + 1] = (byte) (color >>> 16);
            imageData.bytes[i * 4 + 2] = (byte) (color >>> 8);
            imageData.bytes[i * 4 + 3] = (byte) color;
        }
        imageData.width = width;
        imageData.height = height;
        imageData.stride = width * 4;
        imageData.format = FORMAT_ARGB_8888;
        return imageData;
    }

    /**
     * Builds an ARGB_8888 bitmap of the pixels.
     *
     * @throws CoreException if the format is neither NV21 nor ARGB_8888, or the bytes are too few
     *                       for the size.
     */
    public Bitmap toBitmap() throws CoreException {
        if (width <= 0 || height <= 0 || bytes == null) {
            throw new CoreException("Image data has no pixels.");
        }
        int[] pixels = new int[width * height];
        if (format == FORMAT_NV21) {
            int chroma = stride * height;
            if (bytes.length < chroma + ((height - 1) / 2) * stride + ((width - 1) & ~1) + 2) {
                throw new CoreException("Image data is too short for NV21 " + width + "x" + height + ".");
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int lum = bytes[y * stride + x] & 0xff;
                    int uv = chroma + (y / 2) * stride + (x & ~1);
                    int v = (bytes[uv] & 0xff) - 128;
                    int u = (bytes[uv + 1] & 0xff) - 128;
                    int r = clamp(lum + 1.402f * v);
                    int g = clamp(lum - 0.344f * u - 0.714f * v);
                    int b = clamp(lum + 1.772f * u);
                    pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        } else if (format == FORMAT_ARGB_8888) {
            if (bytes.length < stride * (height - 1) + width * 4) {
                throw new CoreException("Image data is too short for ARGB_8888 " + width + "x" + height + ".");
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * stride + x * 4;
                    pixels[y * width + x] = (bytes[i] & 0xff) << 24 | (bytes[i + 1] & 0xff) << 16
                            | (bytes[i + 2] & 0xff) << 8 | (bytes[i + 3] & 0xff);
                }
            }
        } else {
            throw new CoreException("Unsupported image pixel format " + format + ".");
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
