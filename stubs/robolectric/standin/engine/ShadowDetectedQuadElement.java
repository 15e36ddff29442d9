// Engine stand-in (the SDK's native libraries are not part of this project): a new DetectedQuadElement's
// data in the handle table (see EngineObjects).
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.DetectedQuadElement", isInAndroidSdk = false)
public class ShadowDetectedQuadElement {

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new EngineObjects.Data("confidenceAsDocumentBoundary", 0));
    }
}
