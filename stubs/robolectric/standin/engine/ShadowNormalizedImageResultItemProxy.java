// Engine stand-in (the SDK's native libraries are not part of this project): reads a NormalizedImageResultItem's
// data from the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.Quadrilateral;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.NormalizedImageResultItem$CppProxy", isInAndroidSdk = false)
public class ShadowNormalizedImageResultItemProxy extends ShadowCapturedResultItemProxy {

    @Implementation
    protected ImageData nativeGetImageData(long item) {
        return EngineObjects.data(item).value("imageData");
    }

    @Implementation
    protected Quadrilateral nativeGetLocation(long item) {
        return EngineObjects.data(item).value("location");
    }
}
