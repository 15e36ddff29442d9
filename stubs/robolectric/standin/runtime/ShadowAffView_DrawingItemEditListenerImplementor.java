// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import com.talreren.dce.DrawingItem;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mono.com.talreren.dce.AffView_DrawingItemEditListenerImplementor", isInAndroidSdk = false)
public class ShadowAffView_DrawingItemEditListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_onEdited(DrawingItem item) {
        Runtime.invoke(peer, "n_onEdited", item);
    }
}
