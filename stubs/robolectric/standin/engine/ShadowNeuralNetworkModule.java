// Engine stand-in (the SDK's native libraries are not part of this project): the version native of
// the neural network module; it reports the stand-in's own version.
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dnn.NeuralNetworkModule", isInAndroidSdk = false)
public class ShadowNeuralNetworkModule {

    @Implementation
    protected static String nativeGetVersion() {
        return Engine.VERSION;
    }
}
