// Engine stand-in (the SDK's native libraries are not part of this project): the natives of
// NormalizedImagesUnit's proxy. The unit keeps its own copy of each NormalizedImageElement's data, in
// order, under its handle; setting an image adds it after the others (see EngineObjects).
package standin.engine;

import com.talreren.ddn.intermediate_results.NormalizedImageElement;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.NormalizedImagesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowNormalizedImagesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeSetNormalizedImage(long unit, NormalizedImageElement element, float[] matrix) {
        return EngineObjects.add(unit, EngineObjects.copyOf(element));
    }

    @Implementation
    protected NormalizedImageElement nativeGetNormalizedImage(long unit, int index) {
        return EngineObjects.getElement(unit, index, NormalizedImageElement.class);
    }

    @Implementation
    protected NormalizedImageElement[] nativeGetNormalizedImages(long unit) {
        return EngineObjects.allElements(unit, new NormalizedImageElement[0], NormalizedImageElement.class);
    }

    @Implementation
    protected void nativeRemoveAllNormalizedImages(long unit) {
        EngineObjects.removeAll(unit);
    }
}
