// Engine stand-in (the SDK's native libraries are not part of this project): a new RecognizedTextLineElement's
// data in the handle table (see EngineObjects).
package standin.engine;

import com.talreren.dlr.CharacterResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.RecognizedTextLineElement", isInAndroidSdk = false)
public class ShadowRecognizedTextLineElement {

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new EngineObjects.Data("text", "", "confidence", 0,
                "characterResults", new CharacterResult[0], "rowNumber", 0, "specificationName", "", "rawText", ""));
    }
}
