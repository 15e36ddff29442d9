package com.talreren.core.basic_structures;

import java.util.ArrayDeque;

/**
 * The base of every image source. A source either pushes its images into this adapter's buffer
 * with addImageToBuffer (the camera does so for each frame while fetching), or is backed by a
 * native source (mISAInstance not 0) that holds its own images. getImage takes the next image
 * from whichever holds them.
 */
public abstract class ImageSourceAdapter {

    /** Images the buffer keeps at most. */
    private static final int MAX_IMAGE_COUNT = 10;

    /** When the buffer is full, a new image is refused. */
    private static final int BOPM_BLOCK = 0;
    /** When the buffer is full, the oldest image makes room for the new one. */
    private static final int BOPM_UPDATE = 1;

    /** The native source behind this adapter, 0 when the images come through the buffer. */
    protected long mISAInstance;

    private final ArrayDeque<ImageData> mBuffer = new ArrayDeque<>();
    private boolean mFetching;
    private int mOverflowProtectionMode = BOPM_BLOCK;

    public ImageSourceAdapter() {
    }

    /**
     * Checks to see if the image source has more images to fetch.
     */
    public abstract boolean hasNextImageToFetch();

    /**
     * Starts fetching: from now on images added to the buffer are kept.
     */
    public void startFetching() {
        synchronized (mBuffer) {
            mFetching = true;
        }
    }

    /**
     * Stops fetching: images added from now on are dropped. Images already buffered stay.
     */
    public void stopFetching() {
        synchronized (mBuffer) {
            mFetching = false;
        }
    }

    /**
     * Adds a copy of the image to the buffer while fetching. The pixels are copied, so the
     * caller may reuse its array for the next image.
     */
    public void addImageToBuffer(ImageData imageData) {
        if (imageData == null) {
            return;
        }
        ImageData copy = new ImageData();
        copy.bytes = imageData.bytes == null ? null : imageData.bytes.clone();
        copy.width = imageData.width;
        copy.height = imageData.height;
        copy.stride = imageData.stride;
        copy.format = imageData.format;
        copy.orientation = imageData.orientation;
        copy.imageTag = imageData.imageTag;
        synchronized (mBuffer) {
            if (!mFetching) {
                return;
            }
            if (mBuffer.size() >= MAX_IMAGE_COUNT) {
                if (mOverflowProtectionMode != BOPM_UPDATE) {
                    return;
                }
                mBuffer.pollFirst();
            }
            mBuffer.addLast(copy);
        }
    }

    /**
     * Takes the next image: from the native source when there is one, else the oldest buffered
     * image. Returns null when there is none.
     */
    public ImageData getImage() {
        if (mISAInstance != 0) {
            return nativeGetImage(mISAInstance);
        }
        synchronized (mBuffer) {
            return mBuffer.pollFirst();
        }
    }

    /**
     * Drops every buffered image.
     */
    public void clearBuffer() {
        synchronized (mBuffer) {
            mBuffer.clear();
        }
    }

    /**
     * Sets what happens to a new image when the buffer is full: 0 refuses it, 1 drops the oldest.
     */
    public void setBufferOverflowProtectionMode(int mode) {
        synchronized (mBuffer) {
            mOverflowProtectionMode = mode;
        }
    }

    /**
     * Releases what the source holds.
     */
    protected void destroy() {
        clearBuffer();
    }

    private native ImageData nativeGetImage(long instance);
}
