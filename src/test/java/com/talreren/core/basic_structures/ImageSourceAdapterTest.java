/*
 * Exercises the frame buffer in ImageSourceAdapter. Images are kept only between startFetching and
 * stopFetching, their bytes are copied on the way in, and they come back oldest first. A full
 * buffer either refuses new images or drops the oldest.
 */
package com.talreren.core.basic_structures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The frame buffer that the camera fills and the capture router takes from. */
public class ImageSourceAdapterTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty buffer in
     * the default mode.
     */
    private final ImageSourceAdapter source = new ImageSourceAdapter() {
        @Override
        public boolean hasNextImageToFetch() {
            return true;
        }
    };

    /**
     * The width carries an id, so each image taken out can be matched to the add that put it in.
     */
    private static ImageData frame(int id, byte[] bytes) {
        ImageData image = new ImageData();
        image.bytes = bytes;
        image.width = id;
        return image;
    }

    @Test
    public void keepsCopiesInOrderOnlyWhileFetching() {
        // Added before startFetching, so it is dropped, and the first image taken out is id 2.
        source.addImageToBuffer(frame(1, new byte[] {1}));
        source.startFetching();
        byte[] reused = {2};
        source.addImageToBuffer(frame(2, reused));
        // Changing the array after the add does not reach the buffered frame (bytes[0] stays 2),
        // so adding copies the bytes.
        reused[0] = 3;
        source.addImageToBuffer(frame(3, reused));

        ImageData first = source.getImage();
        assertEquals(2, first.width);
        assertEquals(2, first.bytes[0]);
        assertEquals(3, source.getImage().bytes[0]);
        // An empty buffer returns null instead of blocking.
        assertNull(source.getImage());

        source.addImageToBuffer(frame(4, reused));
        source.stopFetching();
        // After stopFetching new images are refused, but id 4, buffered earlier, can still be
        // taken.
        source.addImageToBuffer(frame(5, reused));
        assertEquals(4, source.getImage().width);
        assertNull(source.getImage());
    }

    @Test
    public void fullBufferRefusesNewImagesUnlessSetToDropTheOldest() {
        source.startFetching();
        for (int i = 1; i <= 11; i++) {
            source.addImageToBuffer(frame(i, new byte[1]));
        }
        // In the default mode the eleventh image is refused, so id 1 stays at the head.
        assertEquals(1, source.getImage().width);

        source.clearBuffer();
        source.setBufferOverflowProtectionMode(1);
        for (int i = 1; i <= 11; i++) {
            source.addImageToBuffer(frame(i, new byte[1]));
        }
        // Mode 1 drops exactly one image to make room, leaving id 2 at the head, so the buffer
        // holds ten images.
        assertEquals(2, source.getImage().width);
    }

    @Test
    public void oneProxyPerHandleAndProxyType() {
        CapturedResultItem.CppProxy proxy = CapturedResultItem.CppProxy.getInstance(7, CapturedResultItem.CppProxy.class);
        assertSame(proxy, CapturedResultItem.CppProxy.getInstance(7, CapturedResultItem.CppProxy.class));
        // mInstance holds the handle the proxy was asked for.
        assertEquals(7, proxy.mInstance);

        OriginalImageResultItem item = new OriginalImageResultItem(7);
        assertSame(item.cppInstance, new OriginalImageResultItem(7).cppInstance);
        assertEquals(7, item.cppInstance.mInstance);
        // Proxies are cached per handle and proxy type: the same handle 7 under the item's own
        // proxy type gives a different object.
        assertNotSame(proxy, item.cppInstance);
        assertNotSame(item.cppInstance, new OriginalImageResultItem(8).cppInstance);
    }
}
