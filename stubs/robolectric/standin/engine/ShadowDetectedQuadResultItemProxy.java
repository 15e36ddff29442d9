// Engine stand-in (the SDK's native libraries are not part of this project): reads a DetectedQuadResultItem's
// data from the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Quadrilateral;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.DetectedQuadResultItem$CppProxy", isInAndroidSdk = false)
public class ShadowDetectedQuadResultItemProxy extends ShadowCapturedResultItemProxy {

    @Implementation
    protected int nativeGetConfidenceAsDocumentBoundary(long item) {
        return EngineObjects.data(item).<Integer>value("confidenceAsDocumentBoundary");
    }

    @Implementation
    protected Quadrilateral nativeGetLocation(long item) {
        return EngineObjects.data(item).value("location");
    }
}
