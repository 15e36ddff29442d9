/*
 * Runs a RalriZoRouter over a FileFetcher that holds one bitmap and checks what reaches the peer
 * classes that forward calls to the managed side: the managed type each peer is activated as, and
 * the handlers each one receives with their arguments. A single image gives one captured result;
 * then the source reports it is exhausted and capturing stops. Two more tests check that starting
 * without input fails at once with no state change, and that a removed result receiver is never
 * called.
 */
package com.talreren.cvr;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.utility.FileFetcher;
import com.talreren.utility.MultiFrameResultCrossFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.talreren.cvr.CaptureStateListenerImplementor;
import mono.com.talreren.cvr.ImageSourceStateListenerImplementor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ralrizo.RalriZoRouter_NativeCapturedResultReceiver;
import ralrizo.RalriZoRouter_NativeCompletionListener;
import standin.engine.EngineRouter;

/** The cvr peers: capturing from an image source reaches the managed side. */
@RunWith(RobolectricTestRunner.class)
public class RalriZoRouterTest {

    /**
     * The fetcher holds a single image, so a capture run yields exactly one frame and then ends.
     */
    static RalriZoRouter routerWithInput(Bitmap image) throws Exception {
        RalriZoRouter router = new RalriZoRouter(RuntimeEnvironment.getApplication());
        FileFetcher fetcher = new FileFetcher();
        fetcher.setFile(image);
        router.setInput(fetcher);
        return router;
    }

    /**
     * The 6×4 size makes (5, 3) the bottom-right pixel, which is checked after the round trip.
     */
    static Bitmap redImage() {
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        return image;
    }

    /** Starts capturing and waits until the router has stopped (the source ran out). */
    static void captureAll(RalriZoRouter router, com.talreren.core.basic_structures.CompletionListener listener)
            throws InterruptedException {
        CountDownLatch stopped = new CountDownLatch(1);
        // The listener is added before startCapturing so the STOPPED state cannot be missed; the
        // latch limits the wait to ten seconds, and the assert fails if the state never arrives.
        router.addCaptureStateListener(state -> {
            if (state == EngineRouter.CAPTURE_STATE_STOPPED) {
                stopped.countDown();
            }
        });
        router.startCapturing("", listener);
        assertTrue(stopped.await(10, SECONDS));
    }

    /**
     * Lists the handler names a peer's calls went to; a call whose only argument is an Integer
     * gets it appended in parentheses, so state values can be compared as strings.
     */
    private static List<String> handlers(Object peer) {
        List<String> handlers = new ArrayList<>();
        for (Runtime.Received r : Runtime.receivedBy(peer)) {
            handlers.add(r.handler + (r.args.length == 1 && r.args[0] instanceof Integer ? "(" + r.args[0] + ")" : ""));
        }
        return handlers;
    }

    @Test
    public void captureFromAFileFetcherReachesTheManagedSide() throws Exception {
        RalriZoRouter router = routerWithInput(redImage());
        RalriZoRouter_NativeCapturedResultReceiver receiver = new RalriZoRouter_NativeCapturedResultReceiver();
        RalriZoRouter_NativeCompletionListener completion = new RalriZoRouter_NativeCompletionListener();
        CaptureStateListenerImplementor captureState = new CaptureStateListenerImplementor();
        ImageSourceStateListenerImplementor sourceState = new ImageSourceStateListenerImplementor();
        router.addResultReceiver(receiver);
        // A result filter is added as well; the assertions below still expect exactly one captured
        // result.
        router.addResultFilter(new MultiFrameResultCrossFilter());
        router.addCaptureStateListener(captureState);
        router.addImageSourceStateListener(sourceState);

        captureAll(router, completion);

        // Each peer records the managed type it was activated as, with the assembly name after the
        // comma.
        assertEquals("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCapturedResultReceiver, Talreren.RalriZoRouter.Maui",
                TypeManager.activationOf(receiver).typeName);
        assertEquals("Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCompletionListener, Talreren.RalriZoRouter.Maui",
                TypeManager.activationOf(completion).typeName);
        assertEquals("Com.Talreren.Cvr.ICaptureStateListenerImplementor, Talreren.RalriZoRouter.Android",
                TypeManager.activationOf(captureState).typeName);
        assertEquals("Com.Talreren.Cvr.IImageSourceStateListenerImplementor, Talreren.RalriZoRouter.Android",
                TypeManager.activationOf(sourceState).typeName);

        // The completion peer gets one success call and no failure.
        assertEquals(List.of("GetOnSuccessHandler"), handlers(completion));
        // Capture state goes from started to stopped, in that order, with nothing in between.
        assertEquals(List.of("GetOnCaptureStateChanged_IHandler(" + EngineRouter.CAPTURE_STATE_STARTED + ")",
                "GetOnCaptureStateChanged_IHandler(" + EngineRouter.CAPTURE_STATE_STOPPED + ")"), handlers(captureState));
        assertEquals(List.of("GetOnImageSourceStateReceived_IHandler(" + EngineRouter.IMAGE_SOURCE_STATE_EXHAUSTED + ")"),
                handlers(sourceState));

        // The receiver gets the original image item before the captured result that contains it.
        List<Runtime.Received> got = Runtime.receivedBy(receiver);
        assertEquals(List.of("GetOnOriginalImageResultReceived_Lcom_talreren_core_basic_structures_OriginalImageResultItem_Handler",
                "GetOnCapturedResultReceived_Lcom_talreren_cvr_CapturedResult_Handler"), handlers(receiver));
        OriginalImageResultItem item = (OriginalImageResultItem) got.get(0).args[0];
        CapturedResult result = (CapturedResult) got.get(1).args[0];
        // The result's only item is the same item that was passed to the original image handler.
        assertArrayEquals(new CapturedResultItem[] {item}, result.getItems());
        assertEquals(EngineRouter.ITEM_TYPE_ORIGINAL_IMAGE, item.getType());
        // The red fill survives the conversion through ImageData: the corner pixel of the 6×4
        // image is still red.
        assertEquals(Color.RED, item.getImageData().toBitmap().getPixel(5, 3));
    }

    @Test
    public void startWithoutInputFailsAndCapturesNothing() {
        RalriZoRouter router = new RalriZoRouter(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        router.addCaptureStateListener(states::add);
        RalriZoRouter_NativeCompletionListener completion = new RalriZoRouter_NativeCompletionListener();

        // setInput was never called. The assertions run right after this call without waiting, so
        // the failure has to be reported before startCapturing returns.
        router.startCapturing("", completion);

        List<Runtime.Received> got = Runtime.receivedBy(completion);
        assertEquals(1, got.size());
        assertEquals("GetOnFailure_ILjava_lang_String_Handler", got.get(0).handler);
        assertEquals(EngineRouter.ERROR_NO_INPUT, got.get(0).args[0]);
        // A failed start reports no capture state at all.
        assertTrue(states.isEmpty());
    }

    @Test
    public void aRemovedReceiverGetsNothing() throws Exception {
        RalriZoRouter router = routerWithInput(redImage());
        List<CapturedResult> kept = new ArrayList<>();
        List<CapturedResult> removed = new ArrayList<>();
        CapturedResultReceiver keptReceiver = new CapturedResultReceiver() {
            @Override
            public void onCapturedResultReceived(CapturedResult result) {
                kept.add(result);
            }
        };
        CapturedResultReceiver removedReceiver = new CapturedResultReceiver() {
            @Override
            public void onCapturedResultReceived(CapturedResult result) {
                removed.add(result);
            }
        };
        router.addResultReceiver(keptReceiver);
        router.addResultReceiver(removedReceiver);
        // Removing it right after adding it leaves keptReceiver as the only result receiver.
        router.removeResultReceiver(removedReceiver);

        // A null completion listener is accepted.
        captureAll(router, null);

        // The one image yields exactly one result.
        assertEquals(1, kept.size());
        assertTrue(removed.isEmpty());
    }
}
