// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.cvr.CapturedResult;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The generated wrapper's n_ callbacks are native; this shadow supplies Java bodies.
 */
@Implements(className = "ralrizo.RalriZoRouter_NativeCapturedResultReceiver", isInAndroidSdk = false)
public class ShadowRalriZoRouter_NativeCapturedResultReceiver {
    @RealObject Object peer;

    @Implementation
    protected void n_onCapturedResultReceived(CapturedResult result) {
        Runtime.invoke(peer, "n_onCapturedResultReceived", result);
    }

    @Implementation
    protected void n_onOriginalImageResultReceived(OriginalImageResultItem item) {
        Runtime.invoke(peer, "n_onOriginalImageResultReceived", item);
    }
}
