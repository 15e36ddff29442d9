// Engine stand-in (the SDK's native libraries are not part of this project): the natives of RawTextLinesUnit's
// proxy. The unit keeps its own copy of each RawTextLine's data, in order, under its handle; an element it
// hands out reads and edits the unit's copy (see EngineObjects).
package standin.engine;

import com.talreren.dlr.intermediate_results.RawTextLine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.RawTextLinesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowRawTextLinesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddRawTextLine(long unit, RawTextLine element, float[] matrix) {
        return EngineObjects.add(unit, EngineObjects.copyOf(element));
    }

    @Implementation
    protected int nativeSetRawTextLine(long unit, int index, RawTextLine element, float[] matrix) {
        return EngineObjects.set(unit, index, EngineObjects.copyOf(element));
    }

    @Implementation
    protected RawTextLine nativeGetRawTextLine(long unit, int index) {
        return EngineObjects.getElement(unit, index, RawTextLine.class);
    }

    @Implementation
    protected RawTextLine[] nativeGetRawTextLines(long unit) {
        return EngineObjects.allElements(unit, new RawTextLine[0], RawTextLine.class);
    }

    @Implementation
    protected int nativeRemoveRawTextLine(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllRawTextLines(long unit) {
        EngineObjects.removeAll(unit);
    }
}
