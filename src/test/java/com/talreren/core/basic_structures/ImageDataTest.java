package com.talreren.core.basic_structures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** toBitmap for the camera's NV21 frames (rows padded to the stride) and what fromBitmap makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDataTest {

    @Test
    public void nv21WithPaddedRowsBecomesItsColours() throws Exception {
        // 4x2 pixels, stride 6: two Y rows, then one V/U row; the padding bytes are 0.
        ImageData frame = new ImageData();
        frame.bytes = new byte[] {
                (byte) 200, (byte) 200, (byte) 200, (byte) 200, 0, 0,
                (byte) 200, (byte) 200, (byte) 200, (byte) 200, 0, 0,
                (byte) 200, (byte) 128, (byte) 128, (byte) 128, 0, 0};
        frame.width = 4;
        frame.height = 2;
        frame.stride = 6;
        frame.format = 3;

        Bitmap bitmap = frame.toBitmap();
        assertEquals(Color.rgb(255, 149, 200), bitmap.getPixel(1, 1));
        assertEquals(Color.rgb(200, 200, 200), bitmap.getPixel(3, 1));
    }

    @Test
    public void fromBitmapRoundTripsAndOtherFormatsAreRefused() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 1, Color.argb(128, 10, 20, 30));
        ImageData image = ImageData.fromBitmap(bitmap);
        assertEquals(Color.argb(128, 10, 20, 30), image.toBitmap().getPixel(2, 1));

        image.format = 2;
        assertThrows(CoreException.class, image::toBitmap);
    }
}
