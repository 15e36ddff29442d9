// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * In the generated wrapper the n_ methods are native; here they have Java bodies.
 */
@Implements(className = "mono.com.talreren.core.basic_structures.CompletionListenerImplementor", isInAndroidSdk = false)
public class ShadowCompletionListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_onFailure(int errorCode, String errorString) {
        Runtime.invoke(peer, "n_onFailure", errorCode, errorString);
    }

    @Implementation
    protected void n_onSuccess() {
        Runtime.invoke(peer, "n_onSuccess");
    }
}
