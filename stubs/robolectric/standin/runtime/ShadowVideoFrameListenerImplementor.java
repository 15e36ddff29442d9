// Managed-runtime stand-in (see mono.android.Runtime in stubs/main): hands this peer's n_... calls to the runtime.
package standin.runtime;

import com.talreren.core.basic_structures.ImageData;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "mono.com.talreren.dce.VideoFrameListenerImplementor", isInAndroidSdk = false)
public class ShadowVideoFrameListenerImplementor {
    @RealObject Object peer;

    @Implementation
    protected void n_onFrameOutput(ImageData frame, long timeMillis) {
        Runtime.invoke(peer, "n_onFrameOutput", frame, timeMillis);
    }
}
