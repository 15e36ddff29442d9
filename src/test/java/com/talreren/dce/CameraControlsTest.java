/*
 * Tests that a CameraEnhancer attached to a CameraView through a shared CameraTestHost passes
 * zoom, torch, focus, focus distance, resolution and camera choice to the DeviceCamera with the
 * matching id, and reports them back through its own getters. Each test opens the enhancer, runs
 * pending work with idle (or polls with await) before reading the camera's recorded state, and
 * closes the enhancer at the end. JUnit builds a new instance for each test, so each test gets a
 * fresh host, view and enhancer from the field initializers.
 */
package com.talreren.dce;

import static com.talreren.dce.CameraTestHost.await;
import static com.talreren.dce.CameraTestHost.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;
import android.view.View;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import com.talreren.core.basic_structures.ImageData;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import standin.camera.DeviceCamera;

/** Zoom, torch, focus, resolution and camera selection reach the camera and read back. */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * The host supplies the activity, attach, and the idle and await helpers that the tests use
     * between steps.
     */
    private final CameraTestHost host = new CameraTestHost();
    private final CameraView view = new CameraView(host.activity);
    /**
     * Field initializers run in order, so the view already has host.activity and the enhancer
     * already has the view; putting this line first would pass a null view.
     */
    private final CameraEnhancer enhancer = host.attach(view);

    @Test
    public void zoomTorchAndFocusReachTheCamera() throws Exception {
        enhancer.setZoomFactor(2.5f); // kept until the camera opens
        enhancer.open();
        // idle runs the posted work, so the opened camera holds the requested zoom of 2.5 before
        // getZoomRatio reads it.
        idle();
        DeviceCamera camera = DeviceCamera.find("0");
        assertEquals(2.5f, camera.getZoomRatio(), 0f);
        assertEquals(2.5f, enhancer.getZoomFactor(), 0f);
        // The maximum of 4 comes from the camera and stays the same whatever zoom was requested.
        assertEquals(4f, enhancer.getCapabilities().maxZoomFactor, 0f);

        enhancer.turnOnTorch();
        idle();
        assertTrue(camera.isTorchOn());
        // The torch button's background is one of the view's two images, checked by identity with
        // assertSame.
        assertSame(view.imgTorchOpen, view.btnTorch.getBackground());
        enhancer.turnOffTorch();
        idle();
        assertTrue(!camera.isTorchOn());
        assertSame(view.imgTorchClose, view.btnTorch.getBackground());

        // The point (0.25, 0.75) with mode 1 comes back as the metering point within 1e-3, and the
        // action's auto-cancel duration reads Long.MAX_VALUE.
        enhancer.setFocus(new PointF(0.25f, 0.75f), 1);
        idle();
        FocusMeteringAction focus = camera.getFocusMeteringAction();
        assertEquals(0.25f, focus.getMeteringPoint().getX(), 1e-3f);
        assertEquals(0.75f, focus.getMeteringPoint().getY(), 1e-3f);
        assertEquals(Long.MAX_VALUE, focus.getAutoCancelDurationInMillis());
        assertEquals(1, enhancer.getFocusMode());
        enhancer.close();
    }

    @Test
    public void focusDistanceSetBeforeTheCameraIsBoundIsAppliedOnOpen() throws Exception {
        // This enhancer is built directly and gets its focal length before open, so the setting
        // has no camera to reach yet and must be applied when open binds one.
        CameraEnhancer early = new CameraEnhancer(new CameraView(host.activity), host);
        early.initSystemSettings("{\"FocalLength\": 2.5}");
        early.open();
        idle();
        assertEquals(2.5f, DeviceCamera.find("0").getCaptureRequestOptions()
                .getCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);
        early.close();
    }

    @Test
    public void resolutionAndCameraSelection() throws Exception {
        // The listener can add frames while this thread reads and clears the list, and a
        // CopyOnWriteArrayList allows both.
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        // These are read straight after open, without idle: two resolutions, with 960 x 540 first
        // and current.
        assertEquals(Arrays.asList(new Size(960, 540), new Size(640, 360)), enhancer.getAvailableResolutions());
        assertEquals(new Size(960, 540), enhancer.getResolution());

        // Index 1 selects 640 x 360 from the list above.
        enhancer.setResolution(1);
        idle();
        // Frames are cleared after idle, and the second frame that arrives after the clear is
        // checked for the new width of 640.
        frames.clear();
        await(() -> frames.size() > 1);
        assertEquals(640, frames.get(1).width);
        assertEquals(new Size(640, 360), enhancer.getResolution());

        assertArrayEquals(new String[]{"0", "1"}, enhancer.getAllCameras());
        // Index 1 in getAllCameras is id "1". After the switch, position, id and state all read 1,
        // and that camera's CameraX state is OPEN.
        enhancer.selectCamera(1);
        idle();
        assertEquals(1, enhancer.getCameraPosition());
        assertEquals("1", enhancer.getSelectedCamera());
        assertEquals(1, enhancer.getCameraState());
        assertEquals(CameraState.Type.OPEN, DeviceCamera.find("1").getCameraState().getValue().getType());
        // The capabilities are the selected front camera's own.
        ShadowCameraCharacteristics front = Shadow.extract(((CameraManager) host.activity.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics("1"));
        // The characteristics are set after the switch, and getCapabilities still returns them, so
        // it reads the camera's characteristics when it is called.
        front.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(50, 1600));
        front.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(10_000L, 50_000_000L));
        front.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 5f);
        front.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, 0.2f);
        Capabilities capabilities = enhancer.getCapabilities();
        assertEquals(50, capabilities.minISO);
        assertEquals(1600, capabilities.maxISO);
        assertEquals(10_000L, capabilities.minExposureTime);
        assertEquals(50_000_000L, capabilities.maxExposureTime);
        // minFocalLength takes the minimum focus distance (5) and maxFocalLength takes the
        // hyperfocal distance (0.2).
        assertEquals(5f, capabilities.minFocalLength, 0f);
        assertEquals(0.2f, capabilities.maxFocalLength, 0f);
        try {
            // "7" is not in {"0", "1"}, so selectCamera throws, and the exception carries error
            // code -60006.
            enhancer.selectCamera("7");
            fail();
        } catch (CameraEnhancerException e) {
            assertEquals(-60006, e.getErrorCode());
        }
        enhancer.close();
    }

    @Test
    public void smartTorchShowsTheTorchButtonInTheDark() throws Exception {
        // A 9 x 16 picture filled with one near-black grey for the camera to show.
        Bitmap dark = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        dark.eraseColor(0xFF101010);
        DeviceCamera.show(dark);
        // Bit 0x20 is enabled before open. No line here makes the torch button visible, so the
        // wait passes only once the enhancer shows the button over the dark picture.
        enhancer.enableEnhancedFeatures(0x20);
        enhancer.open();
        await(() -> view.btnTorch.getVisibility() == View.VISIBLE);
        enhancer.close();
    }
}
