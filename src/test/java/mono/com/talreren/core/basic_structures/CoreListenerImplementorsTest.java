/*
 * Checks that the core listener peers built on the Java side register their managed types with
 * TypeManager. It also checks that they pass each callback, with its arguments, to the managed
 * side, where Runtime records the calls in order. CompletionListenerImplementor is tested for its
 * success and failure callbacks, and ImageSourceErrorListenerImplementor for its error callback.
 */
package mono.com.talreren.core.basic_structures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talreren.core.basic_structures.CoreException;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core listener peers: each callback reaches the managed side with its arguments. */
@RunWith(RobolectricTestRunner.class)
public class CoreListenerImplementorsTest {

    @Test
    public void completionListenerPeerForwardsSuccessAndFailure() {
        CompletionListenerImplementor peer = new CompletionListenerImplementor();
        assertEquals("Com.Talreren.Core.Basic_structures.ICompletionListenerImplementor, Talreren.Core.Android",
                TypeManager.activationOf(peer).typeName);
        peer.onSuccess();
        peer.onFailure(-10001, "no input");

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(2, got.size());
        assertEquals("GetOnSuccessHandler", got.get(0).handler);
        assertEquals("GetOnFailure_ILjava_lang_String_Handler", got.get(1).handler);
        // The int code is recorded boxed as an Integer, so it compares equal to -10001 in the
        // Object array.
        assertArrayEquals(new Object[] {-10001, "no input"}, got.get(1).args);
    }

    @Test
    public void imageSourceErrorListenerPeerForwardsTheException() {
        ImageSourceErrorListenerImplementor peer = new ImageSourceErrorListenerImplementor();
        CoreException error = new CoreException(-10005, "lost");
        peer.onErrorReceived(error);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(1, got.size());
        assertEquals("GetOnErrorReceived_Lcom_talreren_core_basic_structures_CoreException_Handler", got.get(0).handler);
        // assertSame confirms that the CoreException instance itself is handed over.
        assertSame(error, got.get(0).args[0]);
    }
}
