// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import android.content.Context;
import android.content.Intent;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

@Implements(className = "lanvaren.ScanReceiver", isInAndroidSdk = false)
public class ShadowScanReceiver extends ShadowBroadcastReceiver {
    @RealObject Object peer;

    @Implementation
    protected void n_onReceive(Context context, Intent intent) {
        Runtime.invoke(peer, "n_onReceive", context, intent);
    }
}
