// Engine stand-in (the SDK's native libraries are not part of this project): the natives of
// IntermediateResultManager; its handle leads to the engine's router that made it (see EngineRouter).
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.cvr.intermediate_results.IntermediateResultManager", isInAndroidSdk = false)
public class ShadowIntermediateResultManager {

    private static EngineRouter router(long manager) {
        return Handles.get(manager);
    }

    @Implementation
    protected ImageData nativeGetOriginalImage(long manager, String key) {
        return router(manager).originalImage(key);
    }

    @Implementation
    protected void nativeAddResultReceiver(long manager, long receiver) {
        router(manager).intermediateReceivers.add(receiver);
    }

    @Implementation
    protected void nativeRemoveResultReceiver(long manager, long receiver) {
        router(manager).intermediateReceivers.remove(Long.valueOf(receiver));
    }
}
