/*
 * Tests loading enhanced and system settings from JSON strings and files, writing and resetting
 * them, and the error codes for bad input. Also tests the frame filter that marks each frame's
 * quality, and periodical focus with sensor control driven by accelerometer events. Settings
 * loaded later merge into what is already there. The tests read the state back through
 * outputEnhancedSettings, getAutoZoomRange and the camera's capture request options. Quality is
 * read from each frame's VideoFrameTag, and expect() runs a call that must throw a
 * CameraEnhancerException with a given code.
 */
package com.talreren.dce;

import static com.talreren.dce.CameraTestHost.await;
import static com.talreren.dce.CameraTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CaptureRequest;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.VideoFrameTag;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import standin.camera.DeviceCamera;

/** Enhanced and system settings from JSON and files, output, reset and their errors; frame filter, focus, sensor control. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();
    private final CameraTestHost host = new CameraTestHost();
    private final CameraEnhancer enhancer = host.attach(new CameraView(host.activity));

    @Test
    public void enhancedSettingsFromJsonAndFileMergeOutputAndReset() throws Exception {
        // The JSON string sets the auto-zoom range to 1.5..3.
        enhancer.initEnhancedSettings("{\"autoZoom\": {\"maxAutoZoomFactor\": 3, \"minAutoZoomFactor\": 1.5}}");
        File file = dir.newFile("enhanced.json");
        Files.write(file.toPath(), "{\"enhancedFocus\": {\"periodicalFocus\": {\"interval\": 500}}}".getBytes(StandardCharsets.UTF_8));
        // The file adds a periodical focus interval of 500 without touching the zoom range.
        enhancer.initEnhancedSettingsFromFile(file.getPath());

        // The file's settings leave the zoom range of the earlier JSON in place.
        JSONObject out = new JSONObject(enhancer.outputEnhancedSettings());
        assertEquals(3, out.getJSONObject("autoZoom").getDouble("maxAutoZoomFactor"), 0);
        assertEquals(500, out.getJSONObject("enhancedFocus").getJSONObject("periodicalFocus").getInt("interval"));
        assertEquals(1.5f, enhancer.getAutoZoomRange().getLower(), 0f);
        assertEquals(3f, enhancer.getAutoZoomRange().getUpper(), 0f);
        File written = new File(dir.getRoot(), "out.json");
        // The written file must hold exactly the string that outputEnhancedSettings returns.
        enhancer.outputEnhancedSettingsToFile(written.getPath());
        assertEquals(enhancer.outputEnhancedSettings(), new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));

        enhancer.resetEnhancedSettings();
        // The default 1..6 within the camera's 1..4.
        assertEquals(4f, enhancer.getAutoZoomRange().getUpper(), 0f);
        // The reset also returns the periodical focus interval to 3000.
        assertEquals(3000, new JSONObject(enhancer.outputEnhancedSettings()).getJSONObject("enhancedFocus")
                .getJSONObject("periodicalFocus").getInt("interval"));
    }

    @Test
    public void systemSettingsFromJsonAndFileReachTheCameraAndReset() throws Exception {
        // A focal length set before there is a camera takes effect when the camera opens.
        CameraEnhancer early = new CameraEnhancer(new CameraView(host.activity), host);
        // The focal length is given before open, so it is checked only once the camera is opened
        // and idle has run.
        early.initSystemSettings("{\"FocalLength\": 2.5}");
        early.open();
        idle();
        assertEquals(2.5f, DeviceCamera.find("0").getCaptureRequestOptions().getCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);
        early.close();
        enhancer.open();
        idle();
        DeviceCamera camera = DeviceCamera.find("0");
        // An ISO of 99999 does not reach the request as given; the request holds 3200 instead.
        enhancer.initSystemSettings("{\"ISO\": 99999}");
        assertEquals(3200, (int) camera.getCaptureRequestOptions().getCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY));
        File file = dir.newFile("system.json");
        Files.write(file.toPath(), "{\"FocalLength\": 4.5}".getBytes(StandardCharsets.UTF_8));
        // The file's focal length of 4.5 takes effect at once on the open camera, with no idle
        // call needed.
        enhancer.initSystemSettingsFromFile(file.getPath());
        assertEquals(4.5f, camera.getCaptureRequestOptions().getCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE), 0f);

        // After the reset, the request holds continuous-picture autofocus and no longer has a
        // focus distance.
        enhancer.resetSystemSettings();
        CaptureRequestOptions reset = camera.getCaptureRequestOptions();
        assertEquals(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE, (int) reset.getCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE));
        assertNull(reset.getCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE));
        enhancer.close();
    }

    @Test
    public void settingsErrorsAreReported() throws Exception {
        // The path of a file that is never created, used for the -10005 cases.
        String missing = new File(dir.getRoot(), "missing.json").getPath();
        // Truncated JSON, a string where a number belongs, and text that is not JSON each give
        // -10030. The rejected inputs leave autoZoom's default maximum of 6 in place.
        expect(-10030, () -> enhancer.initEnhancedSettings("{\"autoZoom\": "));
        expect(-10030, () -> enhancer.initEnhancedSettings("{\"autoZoom\": {\"maxAutoZoomFactor\": \"big\"}}"));
        expect(-10005, () -> enhancer.initEnhancedSettingsFromFile(missing));
        expect(-10030, () -> enhancer.initSystemSettings("ISO=100"));
        expect(-10005, () -> enhancer.initSystemSettingsFromFile(missing));
        // A rejected JSON changes nothing.
        assertEquals(6, new JSONObject(enhancer.outputEnhancedSettings()).getJSONObject("autoZoom").getDouble("maxAutoZoomFactor"), 0);
    }

    @Test
    public void frameFilterHoldsBackFramesThatLostTheirSharpness() throws Exception {
        // 150 rows fill the 960-row frame at 6.4 frame rows a row, so stripe edges fall on every row parity.
        Bitmap stripes = Bitmap.createBitmap(90, 150, Bitmap.Config.ARGB_8888);
        // Rows alternate two black and two white (y % 4 < 2), which gives the picture many sharp
        // edges.
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 150; y++) stripes.setPixel(x, y, y % 4 < 2 ? 0xFF000000 : 0xFFFFFFFF);
        }
        DeviceCamera.show(stripes);
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        // With bit 1 enabled, the last frame of the sharp stripes has quality 0.
        enhancer.enableEnhancedFeatures(1);
        enhancer.open();
        await(() -> frames.size() > 2);
        assertEquals(0, quality(frames.get(frames.size() - 1)));

        // A flat picture has no edges left: its frames fail and stay out of the buffer.
        Bitmap flat = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        // A single flat grey with no edges for the filter to find.
        flat.eraseColor(0xFF808080);
        DeviceCamera.show(flat);
        frames.clear();
        await(() -> frames.size() > 2);
        // The buffer is cleared and then two more frames are awaited. getImage stays null only if
        // those failing frames were kept out of the buffer.
        enhancer.clearBuffer();
        int seen = frames.size();
        await(() -> frames.size() > seen + 1);
        assertEquals(1, quality(frames.get(frames.size() - 1)));
        assertNull(enhancer.getImage());

        // Once bit 1 is disabled, frames report quality 2.
        enhancer.disableEnhancedFeatures(1);
        await(() -> quality(frames.get(frames.size() - 1)) == 2);
        enhancer.close();
    }

    @Test
    public void regularFocusAndSensorControlWorkOnTheFrames() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow sensor manager, so getDefaultSensor in shake
        // finds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Because the focus interval is 100 and minFocusRestTime is 0, the test can wait for the
        // first focus action right after open.
        enhancer.initEnhancedSettings("{\"enhancedFocus\": {\"periodicalFocus\": {\"interval\": 100}, \"minFocusRestTime\": 0},"
                + " \"sensorControl\": {\"sensorControlSensitivity\": 50}}");
        enhancer.enableEnhancedFeatures(4 | 2);
        List<ImageData> frames = new CopyOnWriteArrayList<>();
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        DeviceCamera camera = DeviceCamera.find("0");
        await(() -> camera.getFocusMeteringAction() != null);
        // The periodical focus meters at x 0.5, the centre.
        assertEquals(0.5f, camera.getFocusMeteringAction().getMeteringPoint().getX(), 1e-3f);

        // A shake (a change of 5 m/s2) holds the frames back; held still, they pass again.
        shake(sensors, 0f);
        shake(sensors, 5f);
        await(() -> !frames.isEmpty() && quality(frames.get(frames.size() - 1)) == 1);
        // Sending 5 again means no change, and frames return to quality 0.
        shake(sensors, 5f);
        await(() -> quality(frames.get(frames.size() - 1)) == 0);
        enhancer.close();
    }

    /**
     * Sends one accelerometer event with the given x, 0 for y and 9.8 for z to the listeners
     * registered on the shadow manager.
     */
    private static void shake(SensorManager sensors, float x) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
    }

    /**
     * Reads the quality from the frame's tag, which must be a VideoFrameTag or the cast throws.
     */
    private static int quality(ImageData frame) {
        return ((VideoFrameTag) frame.imageTag).getQuality();
    }

    /**
     * Lets a lambda call methods that throw the checked CameraEnhancerException.
     */
    interface Call {
        void run() throws CameraEnhancerException;
    }

    /**
     * Fails if the call returns normally, with the expected code in the message. A thrown
     * CameraEnhancerException must carry that code, and any other exception propagates and fails
     * the test.
     */
    private static void expect(int code, Call call) {
        try {
            call.run();
            fail("no error " + code);
        } catch (CameraEnhancerException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
