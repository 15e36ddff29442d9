package com.talreren.dce;

import static com.talreren.dce.CameraTestHost.await;
import static com.talreren.dce.CameraTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talreren.core.basic_structures.ImageData;
import drarevia.MauiCameraView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.camera.DeviceCamera;

/** Frames of what the camera sees reach the listeners and the buffer while open, and stop on close. */
@RunWith(RobolectricTestRunner.class)
public class CameraFramesTest {
    private final CameraTestHost host = new CameraTestHost();

    @Test
    public void openStreamsFramesOfThePictureUntilClose() throws Exception {
        MauiCameraView view = new MauiCameraView(host.activity);
        assertNotNull(TypeManager.activationOf(view));
        CameraEnhancer enhancer = host.attach(view);
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        await(() -> frames.size() >= 2);

        ImageData frame = frames.get(0);
        // The back sensor is turned 90 degrees: the picture's right (white) half is the frame's top.
        assertEquals(960, frame.width);
        assertEquals(540, frame.height);
        assertEquals(90, frame.orientation);
        assertTrue(luma(frame, 480, 20) > 200);
        assertTrue(luma(frame, 480, 520) < 50);
        ImageData buffered = enhancer.getImage();
        assertNotNull(buffered);
        assertTrue(luma(buffered, 480, 20) > 200);
        assertEquals(1, enhancer.getCameraState());

        enhancer.close();
        Thread.sleep(100); // a frame already handed to the analyzer may still arrive
        idle();
        int count = frames.size();
        Thread.sleep(300);
        idle();
        assertEquals(count, frames.size());
        assertNull(enhancer.getImage());
        assertEquals(3, enhancer.getCameraState());
    }

    @Test
    public void planarFramesWithPaddedRowsAreNotSheared() throws Exception {
        CameraEnhancer enhancer = host.attach(new CameraView(host.activity));
        DeviceCamera.find("0").setYuvLayout(1, 32);
        // Black above white: the frame's left half is black, its right half white, on every row.
        DeviceCamera.show(CameraTestHost.halves(false));
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        await(() -> !frames.isEmpty());

        ImageData frame = frames.get(0);
        assertEquals(960, frame.stride);
        // Read at the Y row stride, rows would slide sideways and mix the halves.
        for (int y : new int[]{10, 100, 200, 333, 500}) {
            assertTrue(luma(frame, 400, y) < 50);
            assertTrue(luma(frame, 560, y) > 200);
        }
        enhancer.close();
    }

    static int luma(ImageData frame, int x, int y) {
        return frame.bytes[y * frame.stride + x] & 0xff;
    }
}
