// Engine stand-in (the SDK's native libraries are not part of this project): reads a DetectedQuadElement's
// data from the handle table (see EngineObjects).
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.DetectedQuadElement$CppProxy", isInAndroidSdk = false)
public class ShadowDetectedQuadElementProxy {

    @Implementation
    protected int nativeGetConfidenceAsDocumentBoundary(long element) {
        return EngineObjects.data(element).<Integer>value("confidenceAsDocumentBoundary");
    }
}
