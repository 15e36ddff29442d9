// Engine stand-in (the SDK's native libraries are not part of this project): a RawTextLine's data in the
// handle table, read and set by its natives (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Quadrilateral;
import com.talreren.dlr.CharacterResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.RawTextLine", isInAndroidSdk = false)
public class ShadowRawTextLine {

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new EngineObjects.Data("text", "", "confidence", 0, "characterResults", new CharacterResult[0],
                "rowNumber", 0, "specificationName", "", "location", null, "status", 0));
    }

    @Implementation
    protected void nativeDestroyInstance(long line) {
        Handles.remove(line);
    }

    @Implementation
    protected String nativeGetText(long line) {
        return EngineObjects.data(line).value("text");
    }

    @Implementation
    protected void nativeSetText(long line, String text) {
        EngineObjects.data(line).put("text", text);
    }

    @Implementation
    protected int nativeGetConfidence(long line) {
        return EngineObjects.data(line).<Integer>value("confidence");
    }

    @Implementation
    protected CharacterResult[] nativeGetCharacterResults(long line) {
        return EngineObjects.data(line).value("characterResults");
    }

    @Implementation
    protected int nativeGetRowNumber(long line) {
        return EngineObjects.data(line).<Integer>value("rowNumber");
    }

    @Implementation
    protected int nativeSetRowNumber(long line, int rowNumber) {
        EngineObjects.data(line).put("rowNumber", rowNumber);
        return EngineObjects.OK;
    }

    @Implementation
    protected String nativeGetSpecificationName(long line) {
        return EngineObjects.data(line).value("specificationName");
    }

    @Implementation
    protected int nativeSetSpecificationName(long line, String name) {
        EngineObjects.data(line).put("specificationName", name);
        return EngineObjects.OK;
    }

    @Implementation
    protected Quadrilateral nativeGetLocation(long line) {
        return EngineObjects.data(line).value("location");
    }

    @Implementation
    protected int nativeSetLocation(long line, Quadrilateral location) {
        EngineObjects.data(line).put("location", location);
        return EngineObjects.OK;
    }

    @Implementation
    protected int nativeGetStatus(long line) {
        return EngineObjects.data(line).<Integer>value("status");
    }
}
