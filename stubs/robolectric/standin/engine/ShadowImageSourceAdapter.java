// Engine stand-in (the SDK's native libraries are not part of this project): the native of
// ImageSourceAdapter that takes the next image of a native-backed source (FileFetcher, DirectoryFetcher).
// A shadow of a subclass of ImageSourceAdapter must extend this one.
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.core.basic_structures.ImageSourceAdapter", isInAndroidSdk = false)
public class ShadowImageSourceAdapter {

    @Implementation
    protected ImageData nativeGetImage(long instance) {
        Object source = Handles.get(instance);
        return source instanceof FetchSource ? ((FetchSource) source).next() : null;
    }
}
