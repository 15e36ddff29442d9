/*
 * Tests that a scan region given in view percentages crops each frame, appears as the scan region
 * box, and is rejected with an error code when it is invalid. Also tests that frame points and
 * rects convert to view coordinates, with points mirrored after switching to camera 1.
 * openAndAwaitFrames registers a collecting listener, opens the enhancer and waits for at least
 * two frames; both tests need that before they read anything.
 */
package com.talreren.dce;

import static com.talreren.dce.CameraFramesTest.luma;
import static com.talreren.dce.CameraTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.graphics.Rect;
import com.talreren.core.basic_structures.DSRect;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.VideoFrameTag;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scan region crops the frames and shows on the box view; frame coordinates map to the view. */
@RunWith(RobolectricTestRunner.class)
public class CameraRegionTest {
    private final CameraTestHost host = new CameraTestHost();
    private final CameraView view = new CameraView(host.activity);
    private final CameraEnhancer enhancer = host.attach(view);
    /**
     * Fills from the listener's thread while the test thread reads, hence a copy-on-write list.
     */
    private final List<ImageData> frames = new CopyOnWriteArrayList<>();

    private void openAndAwaitFrames() throws CameraEnhancerException {
        enhancer.addListener((frame, time) -> frames.add(frame));
        enhancer.open();
        await(() -> frames.size() > 1);
    }

    @Test
    public void scanRegionCropsTheFramesAndShowsOnTheBox() throws Exception {
        enhancer.setScanRegion(rect(0, 0, 0.5f, 1, true)); // the view's left half: the black one
        openAndAwaitFrames();

        // The tag's crop region is in frame pixels: the full width of 960 and rows 270 to 540 of
        // 540.
        VideoFrameTag tag = (VideoFrameTag) frames.get(1).imageTag;
        assertTrue(tag.isCropped());
        // On the portrait display the view's left half is the bottom half of the turned frame.
        assertEquals(new Rect(0, 270, 960, 540), tag.getCropRegion());
        // getImage returns the cropped buffer, 960 x 270, dark at both its top and bottom rows,
        // while the uncropped frame 1 is light at row 10.
        ImageData cropped = enhancer.getImage();
        assertEquals(960, cropped.width);
        assertEquals(270, cropped.height);
        assertTrue(luma(cropped, 480, 10) < 50 && luma(cropped, 480, 260) < 50);
        assertTrue(luma(frames.get(1), 480, 10) > 200);

        assertTrue(view.mScanRegionView.getScanRegionMaskVisible());
        // The box's right edge sits at half the preview width, within one pixel, and its left edge
        // at or past the view's left edge.
        int width = view.mPreviewView.getWidth();
        assertEquals(width / 2f, view.mScanRegionView.mBoxPosition.right, 1f);
        assertTrue(view.mScanRegionView.mBoxPosition.left <= 0);
        enhancer.close();
        try {
            // A left of 0.5 beyond a right of 0.2 is rejected with -10038, even after close.
            enhancer.setScanRegion(rect(0.5f, 0, 0.2f, 1, true));
            fail();
        } catch (CameraEnhancerException e) {
            assertEquals(-10038, e.getErrorCode());
        }
    }

    @Test
    public void frameCoordinatesMapToTheViewAndMirrorForTheFrontCamera() throws Exception {
        openAndAwaitFrames();
        int width = view.mPreviewView.getWidth();
        int height = view.mPreviewView.getHeight();
        // The frame (540 x 960 upright) fills the view around its centre.
        Point centre = enhancer.convertPointToViewCoordinates(new Point(270, 480));
        assertEquals(width / 2f, centre.x, 1f);
        assertEquals(height / 2f, centre.y, 1f);
        // The whole upright frame in pixels maps to a rect at least as large as the view and
        // centred across it, so the frame covers the view and may overflow its edges.
        Rect whole = enhancer.convertRectToViewCoordinates(rect(0, 0, 540, 960, false));
        assertTrue(whole.left <= 0 && whole.top <= 0 && whole.right >= width && whole.bottom >= height);
        assertEquals(width / 2f, whole.centerX(), 1f);
        // This point is kept so it can be compared with the same frame point after the switch.
        Point left = enhancer.convertPointToViewCoordinates(new Point(100, 480));

        enhancer.selectCamera(1);
        frames.clear();
        await(() -> frames.size() > 2);
        // After selecting camera 1 and receiving more than two of its frames, the point lands at
        // the view width minus its earlier x.
        Point mirrored = enhancer.convertPointToViewCoordinates(new Point(100, 480));
        assertEquals(width - left.x, mirrored.x, 1f);
        enhancer.close();
    }

    /**
     * With percent true the values are fractions of the view, as the 0..0.5 half-view region
     * shows; with false they are frame pixels.
     */
    static DSRect rect(float left, float top, float right, float bottom, boolean percent) {
        DSRect r = new DSRect();
        r.left = left;
        r.top = top;
        r.right = right;
        r.bottom = bottom;
        r.measuredInPercentage = percent;
        return r;
    }
}
