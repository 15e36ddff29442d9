// Engine stand-in (the SDK's native libraries are not part of this project): the version native of
// the image processing module; it reports the stand-in's own version.
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dip.ImageProcessingModule", isInAndroidSdk = false)
public class ShadowImageProcessingModule {

    @Implementation
    protected static String nativeGetVersion() {
        return Engine.VERSION;
    }
}
