// Engine stand-in (the SDK's native libraries are not part of this project): the native intermediate-result
// receiver of a NativeReceiverController is the controller itself, kept in the handle table; the engine's
// router calls its onUnitReceived for each unit (see EngineRouter).
package standin.engine;

import com.talreren.cvr.intermediate_results.native_irr.NativeReceiverController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.cvr.intermediate_results.native_irr.NativeReceiverController", isInAndroidSdk = false)
public class ShadowNativeReceiverController {

    @Implementation
    protected long nativeCreateInstance(NativeReceiverController controller) {
        return Handles.put(controller);
    }
}
