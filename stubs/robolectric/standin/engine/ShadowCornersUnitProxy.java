// Engine stand-in (the SDK's native libraries are not part of this project): the natives of CornersUnit's
// proxy. The unit keeps the Corner values given to it, in order, under its handle (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Corner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.CornersUnit$CppProxy", isInAndroidSdk = false)
public class ShadowCornersUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddCorner(long unit, Corner value, float[] matrix) {
        return EngineObjects.add(unit, value);
    }

    @Implementation
    protected int nativeSetCorner(long unit, int index, Corner value, float[] matrix) {
        return EngineObjects.set(unit, index, value);
    }

    @Implementation
    protected Corner nativeGetCorner(long unit, int index) {
        return EngineObjects.get(unit, index);
    }

    @Implementation
    protected Corner[] nativeGetCorners(long unit) {
        return EngineObjects.all(unit, new Corner[0], entry -> (Corner) entry);
    }

    @Implementation
    protected int nativeRemoveCorner(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllCorners(long unit) {
        EngineObjects.removeAll(unit);
    }
}
