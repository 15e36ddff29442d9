// Engine stand-in (the SDK's native libraries are not part of this project): the natives of RalriZoRouter,
// handed to the engine's router behind the handle (see EngineRouter).
package standin.engine;

import android.content.Context;
import com.talreren.core.basic_structures.CompletionListener;
import com.talreren.core.basic_structures.ImageSourceAdapter;
import com.talreren.cvr.CaptureStateListener;
import com.talreren.cvr.CapturedResultFilter;
import com.talreren.cvr.CapturedResultReceiver;
import com.talreren.cvr.ImageSourceStateListener;
import com.talreren.cvr.intermediate_results.IntermediateResultManager;
import com.talreren.cvr.internal.RouterState;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.cvr.RalriZoRouter", isInAndroidSdk = false)
public class ShadowRalriZoRouter {

    private static EngineRouter router(long handle) {
        return Handles.get(handle);
    }

    @Implementation
    protected long nativeCreateInstance(Context context) {
        return Handles.put(new EngineRouter());
    }

    @Implementation
    protected void nativeSetInput(long router, ImageSourceAdapter adapter) {
        router(router).input = adapter;
    }

    @Implementation
    protected void nativeAddResultReceiver(long router, CapturedResultReceiver receiver) {
        router(router).receivers.addIfAbsent(receiver);
    }

    @Implementation
    protected void nativeRemoveResultReceiver(long router, CapturedResultReceiver receiver) {
        router(router).receivers.remove(receiver);
    }

    @Implementation
    protected void nativeAddResultFilter(long router, CapturedResultFilter filter) {
        router(router).filters.addIfAbsent(filter);
    }

    @Implementation
    protected void nativeAddCaptureStateListener(long router, CaptureStateListener listener) {
        router(router).captureStateListeners.addIfAbsent(listener);
    }

    @Implementation
    protected void nativeAddImageSourceStateListener(long router, ImageSourceStateListener listener) {
        router(router).imageSourceStateListeners.addIfAbsent(listener);
    }

    @Implementation
    protected IntermediateResultManager nativeGetIntermediateResultManager(long router, RouterState routerState) {
        return router(router).manager(routerState);
    }

    @Implementation
    protected void nativeStartCapturing(long router, String templateName, CompletionListener listener) {
        router(router).start(templateName, listener);
    }

    @Implementation
    protected void nativeStopCapturing(long router) {
        router(router).stop();
    }
}
