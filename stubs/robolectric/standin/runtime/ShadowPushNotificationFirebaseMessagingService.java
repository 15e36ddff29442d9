// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import com.google.firebase.messaging.RemoteMessage;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

/**
 * The generated service wrapper declares its n_ methods native; this shadow gives them Java bodies
 * instead.
 */
@Implements(className = "pushnotifications.PushNotificationFirebaseMessagingService", isInAndroidSdk = false)
public class ShadowPushNotificationFirebaseMessagingService extends ShadowService {
    @RealObject Object peer;

    @Implementation
    protected void n_onNewToken(String token) {
        Runtime.invoke(peer, "n_onNewToken", token);
    }

    @Implementation
    protected void n_onSendError(String messageId, Exception error) {
        Runtime.invoke(peer, "n_onSendError", messageId, error);
    }

    @Implementation
    protected void n_onMessageReceived(RemoteMessage message) {
        Runtime.invoke(peer, "n_onMessageReceived", message);
    }
}
