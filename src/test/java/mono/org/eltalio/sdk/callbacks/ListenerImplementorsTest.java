/*
 * Checks the EltaLio callback peers end to end. Each peer is set as a listener on the EltaLio SDK,
 * and EltaLio.processResult is called with an action's ordinal and a result code. The call the SDK
 * then makes on the peer is read back from Runtime and checked for its handler or method name and
 * its converted result value.
 */
package mono.org.eltalio.sdk.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.eltalio.sdk.EltaLio;
import org.eltalio.sdk.model.EltaLioError;
import org.eltalio.sdk.model.response.PollQueueResult;
import org.eltalio.sdk.model.response.ShowRtisResult;
import org.eltalio.sdk.util.Constants;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EltaLio listener peers: the SDK calls them, the managed side receives the call. */
@RunWith(RobolectricTestRunner.class)
public class ListenerImplementorsTest {

    @After
    public void tearDown() {
        // Listeners live on the shared EltaLio.INSTANCE, so a peer set in one test would otherwise
        // stay registered and receive the next test's results.
        EltaLio.INSTANCE.removeAllListeners();
    }

    @Test
    public void voidListenerPeerForwardsSuccessAndError() {
        VoidListenerImplementor peer = new VoidListenerImplementor();
        assertEquals("Org.Eltalio.Sdk.Callbacks.IVoidListenerImplementor, EltaLioBinding",
                TypeManager.activationOf(peer).typeName);
        EltaLio.setLogoutListener(peer);
        // The third argument, a result bundle, is null here, so the result code alone carries the
        // outcome.
        EltaLio.processResult(Constants.Action.LOGOUT.ordinal(), Constants.ResultCode.LOGOUT_SUCCESS.getCode(), null);
        // A failure code makes the SDK call onError instead of onSuccess, passing the matching
        // EltaLioError.
        EltaLio.processResult(Constants.Action.LOGOUT.ordinal(),
                Constants.ResultCode.LOGOUT_FAILED_QUEUE_NOT_EMPTY.getCode(), null);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(2, got.size());
        assertEquals("GetOnSuccessHandler", got.get(0).handler);
        assertEquals("GetOnError_Lorg_eltalio_sdk_model_EltaLioError_Handler", got.get(1).handler);
        assertSame(EltaLioError.LOGOUT_FAILED_QUEUE_NOT_EMPTY, got.get(1).args[0]);
    }

    @Test
    public void valueListenerPeerForwardsTheValue() {
        ValueListenerImplementor peer = new ValueListenerImplementor();
        EltaLio.setShowRtisListener(peer);
        EltaLio.processResult(Constants.Action.SHOW_RTIS.ordinal(), Constants.ResultCode.RTIS_SHOWN.getCode(), null);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(1, got.size());
        // This peer's call is checked by its native method name, n_onSuccess, rather than by its
        // handler name.
        assertEquals("n_onSuccess", got.get(0).method);
        // The RTIS_SHOWN code reaches the peer converted to the ShowRtisResult.SHOWN value.
        assertSame(ShowRtisResult.SHOWN, got.get(0).args[0]);
    }

    @Test
    public void valueOnlyListenerPeerForwardsTheValue() {
        ValueOnlyListenerImplementor peer = new ValueOnlyListenerImplementor();
        EltaLio.setPollResultListener(peer);
        EltaLio.processResult(Constants.Action.POLL.ordinal(), Constants.ResultCode.QUEUE_EMPTY.getCode(), null);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(1, got.size());
        // QUEUE_EMPTY reaches the value-only peer as PollQueueResult.EMPTY.
        assertSame(PollQueueResult.EMPTY, got.get(0).args[0]);
    }
}
