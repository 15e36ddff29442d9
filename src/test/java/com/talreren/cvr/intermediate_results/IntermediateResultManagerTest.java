/*
 * Captures one blue 5×3 image and checks the router's IntermediateResultManager. A receiver added
 * to it gets one colour image unit with its extra info, and a removed one gets nothing. The same
 * manager comes back on every call, and the original image can be fetched by the hash id that the
 * captured result carries.
 */
package com.talreren.cvr.intermediate_results;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.intermediate_results.ColourImageUnit;
import com.talreren.core.intermediate_results.IntermediateResultExtraInfo;
import com.talreren.cvr.CapturedResult;
import com.talreren.cvr.CapturedResultReceiver;
import com.talreren.cvr.RalriZoRouter;
import com.talreren.utility.FileFetcher;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.engine.EngineRouter;

/** Intermediate receivers added through the router's manager, and the original image by its hash id. */
@RunWith(RobolectricTestRunner.class)
public class IntermediateResultManagerTest {

    /**
     * Records each colour image unit together with the extra info that came with it, so the same
     * index in both lists belongs to one call.
     */
    static class ColourImages implements IntermediateResultReceiver {
        final List<ColourImageUnit> units = new ArrayList<>();
        final List<IntermediateResultExtraInfo> infos = new ArrayList<>();

        @Override
        public void onColourImageUnitReceived(ColourImageUnit result, IntermediateResultExtraInfo info) {
            units.add(result);
            infos.add(info);
        }
    }

    @Test
    public void receiversGetTheColourImageUnitAndTheOriginalComesBackByHashId() throws Exception {
        Bitmap image = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        RalriZoRouter router = new RalriZoRouter(RuntimeEnvironment.getApplication());
        FileFetcher fetcher = new FileFetcher();
        fetcher.setFile(image);
        router.setInput(fetcher);
        IntermediateResultManager manager = router.getIntermediateResultManager();
        ColourImages kept = new ColourImages();
        ColourImages removed = new ColourImages();
        manager.addResultReceiver(kept);
        manager.addResultReceiver(removed);
        // Removed before capturing starts, so it must receive no unit.
        manager.removeResultReceiver(removed);
        List<CapturedResult> results = new ArrayList<>();
        // The result is kept so that its hash id can be used to look up the original image
        // afterwards.
        router.addResultReceiver(new CapturedResultReceiver() {
            @Override
            public void onCapturedResultReceived(CapturedResult result) {
                results.add(result);
            }
        });
        CountDownLatch stopped = new CountDownLatch(1);
        // Registered before startCapturing so the STOPPED state cannot be missed; the latch limits
        // the wait to ten seconds.
        router.addCaptureStateListener(state -> {
            if (state == EngineRouter.CAPTURE_STATE_STOPPED) {
                stopped.countDown();
            }
        });

        // Capturing runs without a completion listener; the test waits on the STOPPED state
        // instead.
        router.startCapturing("", null);
        assertTrue(stopped.await(10, TimeUnit.SECONDS));

        assertEquals(1, kept.units.size());
        assertNotNull(kept.infos.get(0));
        assertTrue(removed.units.isEmpty());
        // Each call returns the same manager, so receivers added to it earlier stay registered.
        assertSame(manager, router.getIntermediateResultManager());
        ImageData original = manager.getOriginalImage(results.get(0).getOriginalImageHashId());
        // The image fetched by hash id has the same bytes as converting the bitmap directly with
        // fromBitmap.
        assertArrayEquals(ImageData.fromBitmap(image).bytes, original.bytes);
        // The width matches the 5-pixel-wide bitmap.
        assertEquals(5, original.width);
    }
}
