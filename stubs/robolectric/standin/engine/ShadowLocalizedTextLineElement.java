// Engine stand-in (the SDK's native libraries are not part of this project): a new LocalizedTextLineElement's
// data in the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Quadrilateral;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dlr.intermediate_results.LocalizedTextLineElement", isInAndroidSdk = false)
public class ShadowLocalizedTextLineElement {

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new EngineObjects.Data("characterQuads", new Quadrilateral[0], "rowNumber", 0));
    }
}
