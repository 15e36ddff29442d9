// Engine stand-in (the SDK's native libraries are not part of this project): reads and sets a
// RecognizedTextLineElement's data in the handle table (see EngineObjects).
package standin.engine;

import com.talreren.dlr.CharacterResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.RecognizedTextLineElement$CppProxy", isInAndroidSdk = false)
public class ShadowRecognizedTextLineElementProxy {

    @Implementation
    protected String nativeGetText(long element) {
        return EngineObjects.data(element).value("text");
    }

    @Implementation
    protected void nativeSetText(long element, String text) {
        EngineObjects.data(element).put("text", text);
    }

    @Implementation
    protected int nativeGetConfidence(long element) {
        return EngineObjects.data(element).<Integer>value("confidence");
    }

    @Implementation
    protected CharacterResult[] nativeGetCharacterResults(long element) {
        return EngineObjects.data(element).value("characterResults");
    }

    @Implementation
    protected int nativeGetRowNumber(long element) {
        return EngineObjects.data(element).<Integer>value("rowNumber");
    }

    @Implementation
    protected String nativeGetSpecificationName(long element) {
        return EngineObjects.data(element).value("specificationName");
    }

    @Implementation
    protected String nativeGetRawText(long element) {
        return EngineObjects.data(element).value("rawText");
    }
}
