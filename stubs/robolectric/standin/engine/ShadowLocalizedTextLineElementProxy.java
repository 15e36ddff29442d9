// Engine stand-in (the SDK's native libraries are not part of this project): reads a LocalizedTextLineElement's
// data from the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Quadrilateral;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.LocalizedTextLineElement$CppProxy", isInAndroidSdk = false)
public class ShadowLocalizedTextLineElementProxy {

    @Implementation
    protected Quadrilateral[] nativeGetCharacterQuads(long element) {
        return EngineObjects.data(element).value("characterQuads");
    }

    @Implementation
    protected int nativeGetRowNumber(long element) {
        return EngineObjects.data(element).<Integer>value("rowNumber");
    }
}
