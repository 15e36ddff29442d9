// Engine stand-in (the SDK's native libraries are not part of this project): the image of an
// original-image item, from its data in the handle table (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.core.basic_structures.OriginalImageResultItem$CppProxy", isInAndroidSdk = false)
public class ShadowOriginalImageResultItemProxy extends ShadowCapturedResultItemProxy {

    @Implementation
    protected ImageData nativeGetImageData(long item) {
        return EngineObjects.data(item).value("imageData");
    }
}
