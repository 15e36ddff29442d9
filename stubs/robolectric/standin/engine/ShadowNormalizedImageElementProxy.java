// Engine stand-in (the SDK's native libraries are not part of this project): reads a NormalizedImageElement's
// data from the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.NormalizedImageElement$CppProxy", isInAndroidSdk = false)
public class ShadowNormalizedImageElementProxy {

    @Implementation
    protected ImageData nativeGetImageData(long element) {
        return EngineObjects.data(element).value("imageData");
    }
}
