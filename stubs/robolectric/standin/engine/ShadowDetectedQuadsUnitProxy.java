// Engine stand-in (the SDK's native libraries are not part of this project): the natives of DetectedQuadsUnit's
// proxy. The unit keeps its own copy of each DetectedQuadElement's data, in order, under its handle; an element it
// hands out reads and edits the unit's copy (see EngineObjects).
package standin.engine;

import com.talreren.ddn.intermediate_results.DetectedQuadElement;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.DetectedQuadsUnit$CppProxy", isInAndroidSdk = false)
public class ShadowDetectedQuadsUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddDetectedQuad(long unit, DetectedQuadElement element, float[] matrix) {
        return EngineObjects.add(unit, EngineObjects.copyOf(element));
    }

    @Implementation
    protected int nativeSetDetectedQuad(long unit, int index, DetectedQuadElement element, float[] matrix) {
        return EngineObjects.set(unit, index, EngineObjects.copyOf(element));
    }

    @Implementation
    protected DetectedQuadElement nativeGetDetectedQuad(long unit, int index) {
        return EngineObjects.getElement(unit, index, DetectedQuadElement.class);
    }

    @Implementation
    protected DetectedQuadElement[] nativeGetDetectedQuads(long unit) {
        return EngineObjects.allElements(unit, new DetectedQuadElement[0], DetectedQuadElement.class);
    }

    @Implementation
    protected int nativeRemoveDetectedQuad(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllDetectedQuads(long unit) {
        EngineObjects.removeAll(unit);
    }
}
