// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import com.talreren.core.basic_structures.CoreException;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mono.com.talreren.core.basic_structures.ImageSourceErrorListenerImplementor", isInAndroidSdk = false)
public class ShadowImageSourceErrorListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_onErrorReceived(CoreException exception) {
        Runtime.invoke(peer, "n_onErrorReceived", exception);
    }
}
