/*
 * Checks that ScanReceiver, made either with a ScannerServiceAndroid or with no arguments,
 * registers its managed activation with TypeManager and forwards a broadcast it receives to the
 * managed side. Each test registers the receiver on the application context for the
 * "lanvaren.SCAN" action, sends a matching broadcast, and runs the main looper. It then reads the
 * recorded calls from Runtime.
 */
package lanvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The scanner peers: a registered ScanReceiver hands a broadcast to the managed side. */
@RunWith(RobolectricTestRunner.class)
public class ScanReceiverTest {

    @Test
    public void receiverMadeForTheScannerServiceForwardsABroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        ScannerServiceAndroid service = new ScannerServiceAndroid();
        assertEquals("XMobile.App.Droid.Services.ScannerServiceAndroid, XMobile.App",
                TypeManager.activationOf(service).typeName);
        // When made with the service, the receiver's activation records the service's managed type
        // as its signature and the service object as its first argument.
        ScanReceiver receiver = new ScanReceiver(service);
        TypeManager.Activation activation = TypeManager.activationOf(receiver);
        assertEquals("XMobile.App.Droid.Services.ScannerServiceAndroid, XMobile.App", activation.signature);
        assertSame(service, activation.args[0]);

        context.registerReceiver(receiver, new IntentFilter("lanvaren.SCAN"), Context.RECEIVER_NOT_EXPORTED);
        context.sendBroadcast(new Intent("lanvaren.SCAN").putExtra("barcode", "4006381333931"));
        // Broadcasts are delivered through the main looper, so without idling it onReceive would
        // not have run before the checks.
        ShadowLooper.idleMainLooper();

        List<Runtime.Received> got = Runtime.receivedBy(receiver);
        assertEquals(1, got.size());
        assertEquals("GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler", got.get(0).handler);
        // args[1] is the Intent, following the Context in args[0] as the handler name's parameter
        // order shows, and its barcode extra arrives unchanged.
        assertEquals("4006381333931", ((Intent) got.get(0).args[1]).getStringExtra("barcode"));
    }

    @Test
    public void parameterlessReceiverIsActivatedWithoutArgumentsAndForwards() {
        Context context = RuntimeEnvironment.getApplication();
        ScanReceiver receiver = new ScanReceiver();
        // With no constructor arguments the activation signature is empty, yet the receiver still
        // forwards the broadcast.
        assertTrue(TypeManager.activationOf(receiver).signature.isEmpty());
        context.registerReceiver(receiver, new IntentFilter("lanvaren.SCAN"), Context.RECEIVER_NOT_EXPORTED);
        context.sendBroadcast(new Intent("lanvaren.SCAN"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, Runtime.receivedBy(receiver).size());
    }
}
