/*
 * Launches MainActivity through StartHarness and follows what reaches the managed side. It checks
 * that the content view is an activated camera view, that more than one frame reached the receiver
 * and that the completion listener reported success. It also checks that an activity result routed
 * back through the poll SDK reaches the poll listener.
 */
package com.xmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.OriginalImageResultItem;
import drarevia.MauiCameraView;
import java.util.ArrayList;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.eltalio.sdk.EltaLio;
import org.eltalio.sdk.model.response.PollQueueResult;
import org.eltalio.sdk.util.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher shows the camera, its frames flow through the router to the managed side, and EltaLio gets its results. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cameraFramesReachTheManagedReceiverAndActivityResultsReachEltaLio() {
        // Runtime records calls across the whole run, so these counts, taken before launch, mark
        // where this test's calls begin.
        int before = Runtime.receivedByManagedType(StartHarness.RECEIVER).size();
        int completed = Runtime.receivedByManagedType(StartHarness.COMPLETION).size();
        ActivityController<MainActivity> controller = StartHarness.launch();
        MainActivity activity = controller.get();

        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof MauiCameraView);
        assertNotNull(TypeManager.activationOf(content));

        List<Runtime.Received> got = Runtime.receivedByManagedType(StartHarness.RECEIVER);
        List<ImageData> frames = new ArrayList<>();
        for (Runtime.Received r : got.subList(before, got.size())) {
            if (r.method.equals("n_onOriginalImageResultReceived")) {
                frames.add(((OriginalImageResultItem) r.args[0]).getImageData());
            }
        }
        assertTrue("frames flowed: " + frames.size(), frames.size() > 1);
        // Compares the pixel count, 921600, so the check passes whether the frame arrives as 1280
        // x 720 or 720 x 1280.
        assertEquals(1280 * 720, frames.get(0).width * frames.get(0).height);
        // The completion listener's report outlives the collector, as on the device.
        System.gc();
        List<Runtime.Received> completion = Runtime.receivedByManagedType(StartHarness.COMPLETION);
        assertEquals("n_onSuccess", completion.get(completed).method);

        List<PollQueueResult> polled = new ArrayList<>();
        EltaLio.setPollResultListener(polled::add);
        EltaLio.poll(activity);
        // poll starts an activity for result. Feeding its intent back with the queue-empty code
        // must give the listener exactly one PollQueueResult.EMPTY.
        Intent routing = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(routing, Constants.ResultCode.QUEUE_EMPTY.getCode(), null);
        assertEquals(List.of(PollQueueResult.EMPTY), polled);
        // The activity is torn down and listeners removed so later tests start without this one.
        controller.pause().stop().destroy();
        EltaLio.INSTANCE.removeAllListeners();
    }
}
