// Engine stand-in (the SDK's native libraries are not part of this project): a new NormalizedImageElement's
// data in the handle table (see EngineObjects).
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.NormalizedImageElement", isInAndroidSdk = false)
public class ShadowNormalizedImageElement {

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new EngineObjects.Data("imageData", null));
    }
}
