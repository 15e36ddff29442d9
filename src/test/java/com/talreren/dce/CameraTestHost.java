package com.talreren.dce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import standin.camera.DeviceCamera;

/** The host's part for the camera tests: a device with a back and a front camera, an activity and a resumed lifecycle owner. */
final class CameraTestHost implements LifecycleOwner {
    final LifecycleRegistry registry = new LifecycleRegistry(this);
    final Activity activity;

    CameraTestHost() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 90));
        shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 270));
        // Upright, the camera sees a black left half and a white right half.
        DeviceCamera.show(halves(true));
        registry.setCurrentState(Lifecycle.State.RESUMED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /** Shows the view in the activity and attaches an enhancer to it. */
    CameraEnhancer attach(CameraView view) {
        activity.setContentView(view);
        CameraEnhancer enhancer = new CameraEnhancer(view, this);
        idle();
        return enhancer;
    }

    static CameraCharacteristics characteristics(int facing, int orientation) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        s.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(50, 3200));
        s.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(1000L, 100_000_000L));
        s.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
        s.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, 0.5f);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(960, 540))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 360))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(0x21 /* HAL BLOB, the internal format of JPEG */, new Size(320, 180))
                .build());
        return c;
    }

    /** A black and a white half: left and right, or top and bottom. */
    static Bitmap halves(boolean leftRight) {
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 90; x++) {
                b.setPixel(x, y, (leftRight ? x >= 45 : y >= 80) ? 0xFFFFFFFF : 0xFF000000);
            }
        }
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (frames come from the camera's own thread),
     * moving the looper's clock on with real time, for at most 10 s.
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
