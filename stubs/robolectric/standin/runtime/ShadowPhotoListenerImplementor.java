// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mono.com.talreren.dce.PhotoListenerImplementor", isInAndroidSdk = false)
public class ShadowPhotoListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_photoOutputCallback(byte[] jpeg) {
        Runtime.invoke(peer, "n_photoOutputCallback", jpeg);
    }
}
