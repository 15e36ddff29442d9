/*
 * Starts the push service through Robolectric and sends it Firebase's three intents in turn: a new
 * token, a message and a send error. It then checks, through Runtime.receivedBy, what reached the
 * managed side, in order and with its arguments. Creating the service alone must register an
 * activation under the assembly-qualified managed type name, as read through TypeManager.
 */
package pushnotifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The push service started with Firebase's intents hands each callback to the managed side. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationFirebaseMessagingServiceTest {

    @Test
    public void tokenMessageAndSendErrorReachTheManagedService() {
        // create() alone must register the activation; no command has been started yet.
        ServiceController<PushNotificationFirebaseMessagingService> controller =
                Robolectric.buildService(PushNotificationFirebaseMessagingService.class).create();
        PushNotificationFirebaseMessagingService service = controller.get();
        assertEquals("XMobile.App.Platforms.Android.Services.PushNotificationFirebaseMessagingService, XMobile.App",
                TypeManager.activationOf(service).typeName);

        // The action strings are the ones Firebase's messaging service dispatches on. The second
        // startCommand argument is the start id, counting up per command.
        controller.withIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"))
                .startCommand(0, 1);
        controller.withIntent(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("google.message_id", "m1").putExtra("title", "Freight ready")).startCommand(0, 2);
        // With message_type set to send_error, the event becomes a send-error callback carrying
        // the message id and an exception holding the error text.
        controller.withIntent(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_type", "send_error")
                .putExtra("google.message_id", "m2").putExtra("error", "TooManyMessages")).startCommand(0, 3);

        List<Runtime.Received> got = Runtime.receivedBy(service);
        // Exactly one record is kept per command, in the order the commands were started.
        assertEquals(3, got.size());
        assertEquals("n_onNewToken", got.get(0).method);
        assertEquals("tok-1", got.get(0).args[0]);
        // The message is matched by its handler name rather than its method name. Its data map
        // keeps the "title" extra.
        assertEquals("GetOnMessageReceived_Lcom_google_firebase_messaging_RemoteMessage_Handler", got.get(1).handler);
        assertEquals("Freight ready", ((RemoteMessage) got.get(1).args[0]).getData().get("title"));
        assertEquals("n_onSendError", got.get(2).method);
        assertEquals("m2", got.get(2).args[0]);
        assertEquals("TooManyMessages", ((Exception) got.get(2).args[1]).getMessage());
    }
}
