// Engine stand-in (the SDK's native libraries are not part of this project): the natives of LocalizedTextLinesUnit's
// proxy. The unit keeps its own copy of each LocalizedTextLineElement's data, in order, under its handle; an element it
// hands out reads and edits the unit's copy (see EngineObjects).
package standin.engine;

import com.talreren.dlr.intermediate_results.LocalizedTextLineElement;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.LocalizedTextLinesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowLocalizedTextLinesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddLocalizedTextLine(long unit, LocalizedTextLineElement element, float[] matrix) {
        return EngineObjects.add(unit, EngineObjects.copyOf(element));
    }

    @Implementation
    protected int nativeSetLocalizedTextLine(long unit, int index, LocalizedTextLineElement element, float[] matrix) {
        return EngineObjects.set(unit, index, EngineObjects.copyOf(element));
    }

    @Implementation
    protected LocalizedTextLineElement nativeGetLocalizedTextLine(long unit, int index) {
        return EngineObjects.getElement(unit, index, LocalizedTextLineElement.class);
    }

    @Implementation
    protected LocalizedTextLineElement[] nativeGetLocalizedTextLines(long unit) {
        return EngineObjects.allElements(unit, new LocalizedTextLineElement[0], LocalizedTextLineElement.class);
    }

    @Implementation
    protected int nativeRemoveLocalizedTextLine(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllLocalizedTextLines(long unit) {
        EngineObjects.removeAll(unit);
    }
}
