// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import mono.android.Runtime;
import org.eltalio.sdk.model.EltaLioError;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mono.org.eltalio.sdk.callbacks.VoidListenerImplementor", isInAndroidSdk = false)
public class ShadowVoidListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_onError(EltaLioError error) {
        Runtime.invoke(peer, "n_onError", error);
    }

    @Implementation
    protected void n_onSuccess() {
        Runtime.invoke(peer, "n_onSuccess");
    }
}
