// Engine stand-in (the SDK's native libraries are not part of this project): the natives of the camera
// enhancer's frame-analysis algorithm. It measures the sharpness of each frame it is given (the mean
// difference between neighbouring Y values, scaled to 0..100), keeps the settings JSON it is given, and
// detects nothing, so it never asks for auto zoom; its version is the engine stand-in's.
package standin.engine;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.dce.CameraEnhancerAlgorithm", isInAndroidSdk = false)
public class ShadowCameraEnhancerAlgorithm {

    static final class Algorithm {
        volatile int sharpness;
        volatile String settings;
    }

    @Implementation
    protected static String nativeGetVersion() {
        return Engine.VERSION;
    }

    @Implementation
    protected static long nativeCreateInstance() {
        return Handles.put(new Algorithm());
    }

    @Implementation
    protected static int nativeInitialize(long instance) {
        return Handles.get(instance) != null ? 0 : Engine.INVALID_ARGUMENT;
    }

    @Implementation
    protected static void nativeAnalyzeFrame(long instance, byte[] bytes, int width, int height, int stride, int frameCount) {
        Algorithm algorithm = Handles.get(instance);
        if (algorithm == null || bytes == null || width < 2 || height < 2) return;
        long sum = 0;
        long count = 0;
        // Every second row and column, against the right and lower neighbours.
        for (int y = 0; y < height - 1; y += 2) {
            for (int x = 0; x < width - 1; x += 2) {
                int p = bytes[y * stride + x] & 0xff;
                sum += Math.abs(p - (bytes[y * stride + x + 1] & 0xff)) + Math.abs(p - (bytes[(y + 1) * stride + x] & 0xff));
                count += 2;
            }
        }
        // A mean step of 64 grey levels (or more) counts as fully sharp.
        algorithm.sharpness = (int) Math.min(100, sum * 100 / (count * 64));
    }

    @Implementation
    protected static int nativeGetSharpness(long instance) {
        Algorithm algorithm = Handles.get(instance);
        return algorithm == null ? 0 : algorithm.sharpness;
    }

    @Implementation
    protected static boolean nativeNeedsAutoZoom(long instance, int width, int height) {
        return false;
    }

    @Implementation
    protected static int nativeApplySettings(long instance, String json) {
        Algorithm algorithm = Handles.get(instance);
        try {
            new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return -10030;
        }
        algorithm.settings = json;
        return 0;
    }
}
