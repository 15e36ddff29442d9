/*
 * Sets up a Robolectric device with one back-facing camera and hands a generated picture to
 * DeviceCamera, so camera code under test has something to capture. prepareDevice builds the
 * camera's characteristics through the Robolectric shadow, registers them with the CameraManager
 * under id "0", and then shows the picture that picture() draws.
 */
package com.xmobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import standin.camera.DeviceCamera;

/** The host's part of the start: the device's back camera, and a picture put before it. */
final class StartHost {

    private StartHost() {
    }

    static void prepareDevice() {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // Two YUV_420_888 output sizes are offered, 640x480 and 1280x720, so code that picks a
        // stream size has a choice.
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720))
                .build());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", c);
        DeviceCamera.show(picture());
    }

    /** A document on a desk: a white page with dark lines of "text". */
    static Bitmap picture() {
        // The 360x640 bitmap is filled pixel by pixel. The page spans x 60 to 299 and y 100 to
        // 539, leaving a 60-pixel margin at each side and 100 above and below.
        Bitmap b = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 360; x++) {
                boolean page = x >= 60 && x < 300 && y >= 100 && y < 540;
                // Text rows are 12 pixels tall, one every 40, inset 30 pixels from the page sides:
                // y 140 to 151, 180 to 191 and so on. Row starts stop below 500, so there are nine
                // rows, the last at 460 to 471.
                boolean text = x >= 90 && x < 270 && y >= 140 && y < 500 && (y - 140) % 40 < 12;
                // Text takes precedence over page, and page over the third colour, which fills
                // everything outside the page.
                b.setPixel(x, y, text ? 0xFF202020 : page ? 0xFFFFFFFF : 0xFF6D4C41);
            }
        }
        return b;
    }
}
