// Engine stand-in (the SDK's native libraries are not part of this project): the natives of RecognizedTextLinesUnit's
// proxy. The unit keeps its own copy of each RecognizedTextLineElement's data, in order, under its handle; an element it
// hands out reads and edits the unit's copy (see EngineObjects).
package standin.engine;

import com.talreren.dlr.intermediate_results.RecognizedTextLineElement;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.RecognizedTextLinesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowRecognizedTextLinesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddRecognizedTextLine(long unit, RecognizedTextLineElement element, float[] matrix) {
        return EngineObjects.add(unit, EngineObjects.copyOf(element));
    }

    @Implementation
    protected int nativeSetRecognizedTextLine(long unit, int index, RecognizedTextLineElement element, float[] matrix) {
        return EngineObjects.set(unit, index, EngineObjects.copyOf(element));
    }

    @Implementation
    protected RecognizedTextLineElement nativeGetRecognizedTextLine(long unit, int index) {
        return EngineObjects.getElement(unit, index, RecognizedTextLineElement.class);
    }

    @Implementation
    protected RecognizedTextLineElement[] nativeGetRecognizedTextLines(long unit) {
        return EngineObjects.allElements(unit, new RecognizedTextLineElement[0], RecognizedTextLineElement.class);
    }

    @Implementation
    protected int nativeRemoveRecognizedTextLine(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllRecognizedTextLines(long unit) {
        EngineObjects.removeAll(unit);
    }
}
