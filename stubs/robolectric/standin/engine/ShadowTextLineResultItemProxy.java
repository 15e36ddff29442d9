// Engine stand-in (the SDK's native libraries are not part of this project): reads a TextLineResultItem's
// data from the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Quadrilateral;
import com.talreren.dlr.CharacterResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.TextLineResultItem$CppProxy", isInAndroidSdk = false)
public class ShadowTextLineResultItemProxy extends ShadowCapturedResultItemProxy {

    @Implementation
    protected String nativeGetText(long item) {
        return EngineObjects.data(item).value("text");
    }

    @Implementation
    protected int nativeGetConfidence(long item) {
        return EngineObjects.data(item).<Integer>value("confidence");
    }

    @Implementation
    protected CharacterResult[] nativeGetCharacterResults(long item) {
        return EngineObjects.data(item).value("characterResults");
    }

    @Implementation
    protected Quadrilateral nativeGetLocation(long item) {
        return EngineObjects.data(item).value("location");
    }

    @Implementation
    protected String nativeGetSpecificationName(long item) {
        return EngineObjects.data(item).value("specificationName");
    }

    @Implementation
    protected String nativeGetRawText(long item) {
        return EngineObjects.data(item).value("rawText");
    }
}
