// Engine stand-in (the SDK's native libraries are not part of this project): the version native of
// the utility module; it reports the stand-in's own version.
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.utility.UtilityModule", isInAndroidSdk = false)
public class ShadowUtilityModule {

    @Implementation
    protected static String nativeModuleGetVersion() {
        return Engine.VERSION;
    }
}
