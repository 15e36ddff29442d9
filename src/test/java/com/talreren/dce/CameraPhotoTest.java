/*
 * Tests taking a photo while frames stream, the module's version string, and the peer listener
 * classes that forward calls. The photo test waits for frames, asks for a photo, and decodes the
 * JPEG bytes with BitmapFactory to check their size and their dark and light halves. It then
 * checks that frames keep arriving. The peer test registers state, frame and photo implementors
 * and reads what each one forwarded through Runtime.receivedBy.
 */
package com.talreren.dce;

import static com.talreren.dce.CameraTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import com.talreren.core.basic_structures.ImageData;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.talreren.dce.CameraStateListenerImplementor;
import mono.com.talreren.dce.PhotoListenerImplementor;
import mono.com.talreren.dce.VideoFrameListenerImplementor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.engine.Engine;

/** The photo, the module version and the camera listener peers. */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotoTest {
    private final CameraTestHost host = new CameraTestHost();
    /**
     * A fresh enhancer on a plain CameraView, built from this test instance's host.
     */
    private final CameraEnhancer enhancer = host.attach(new CameraView(host.activity));

    @Test
    public void takePhotoGivesAJpegOfThePictureAndFramesGoOn() throws Exception {
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        // Waiting for more than one frame makes sure frames are flowing before takePhoto is
        // called.
        await(() -> frames.size() > 1);
        AtomicReference<byte[]> photo = new AtomicReference<>();
        enhancer.takePhoto(photo::set);
        await(() -> photo.get() != null);

        // The JPEG decodes to 180 x 320 pixels, the picture's upright shape.
        Bitmap jpeg = BitmapFactory.decodeByteArray(photo.get(), 0, photo.get().length);
        // Upright, as the picture: black left half, white right half.
        assertEquals(180, jpeg.getWidth());
        assertEquals(320, jpeg.getHeight());
        // Both samples sit at mid-height, y 160: x 20 falls in the black half and x 160 in the
        // white half.
        assertTrue(Color.red(jpeg.getPixel(20, 160)) < 50);
        assertTrue(Color.red(jpeg.getPixel(160, 160)) > 200);
        // Clearing the list and waiting again shows that taking the photo did not stop the frame
        // stream.
        frames.clear();
        await(() -> frames.size() > 1);
        enhancer.close();
    }

    @Test
    public void versionNamesTheProductAndTheAlgorithm() {
        // The version is the fixed product version followed by the engine's VERSION in brackets
        // after "Algorithm:".
        assertEquals("4.2.20(Algorithm:" + Engine.VERSION + ")", CameraEnhancerModule.getVersion());
    }

    @Test
    public void listenerPeersForwardToTheManagedSide() throws Exception {
        CameraStateListenerImplementor state = new CameraStateListenerImplementor();
        VideoFrameListenerImplementor frames = new VideoFrameListenerImplementor();
        PhotoListenerImplementor photo = new PhotoListenerImplementor();
        assertEquals("Com.Talreren.Dce.IPhotoListenerImplementor, Talreren.CameraEnhancer.Android",
                TypeManager.activationOf(photo).typeName);
        // The state listener is set before open, so it receives the state changes that opening
        // causes.
        enhancer.setCameraStateListener(state);
        enhancer.addListener(frames);
        enhancer.open();
        await(() -> !Runtime.receivedBy(frames).isEmpty());
        enhancer.takePhoto(photo);
        await(() -> !Runtime.receivedBy(photo).isEmpty());
        enhancer.close();

        List<Runtime.Received> states = Runtime.receivedBy(state);
        assertEquals("GetOnCameraStateChanged_IHandler", states.get(0).handler);
        // States are read after close. At least one carries 1, the value getCameraState reports
        // while open in the other tests.
        assertTrue(states.stream().anyMatch(r -> r.args[0].equals(1)));
        Runtime.Received frame = Runtime.receivedBy(frames).get(0);
        assertEquals("GetOnFrameOutput_Lcom_talreren_core_basic_structures_ImageData_JHandler", frame.handler);
        assertEquals(960, ((ImageData) frame.args[0]).width);
        // The photo peer's first argument is the JPEG bytes, which decode to the same width of
        // 180.
        byte[] jpeg = (byte[]) Runtime.receivedBy(photo).get(0).args[0];
        assertEquals(180, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
