// Engine stand-in (the SDK's native libraries are not part of this project): the type of a captured-result
// item, from its data in the handle table (see EngineObjects).
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.core.basic_structures.CapturedResultItem$CppProxy", isInAndroidSdk = false)
public class ShadowCapturedResultItemProxy {

    @Implementation
    protected int nativeGetType(long item) {
        return EngineObjects.data(item).<Integer>value("type");
    }
}
