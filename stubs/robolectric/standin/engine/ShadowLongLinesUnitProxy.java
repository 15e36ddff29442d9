// Engine stand-in (the SDK's native libraries are not part of this project): the natives of LongLinesUnit's
// proxy. The unit keeps the LineSegment values given to it, in order, under its handle (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.LineSegment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.LongLinesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowLongLinesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddLongLine(long unit, LineSegment value, float[] matrix) {
        return EngineObjects.add(unit, value);
    }

    @Implementation
    protected int nativeSetLongLine(long unit, int index, LineSegment value, float[] matrix) {
        return EngineObjects.set(unit, index, value);
    }

    @Implementation
    protected LineSegment nativeGetLongLine(long unit, int index) {
        return EngineObjects.get(unit, index);
    }

    @Implementation
    protected LineSegment[] nativeGetLongLines(long unit) {
        return EngineObjects.all(unit, new LineSegment[0], entry -> (LineSegment) entry);
    }

    @Implementation
    protected int nativeRemoveLongLine(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllLongLines(long unit) {
        EngineObjects.removeAll(unit);
    }
}
