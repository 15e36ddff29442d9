// Engine stand-in (the SDK's native libraries are not part of this project): the natives of
// MultiFrameResultCrossFilter. The engine's filter keeps its settings per tracked result type under its
// handle; a type never set reads as off and 0.
package standin.engine;

import com.talreren.utility.MultiFrameResultCrossFilter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.utility.MultiFrameResultCrossFilter", isInAndroidSdk = false)
public class ShadowMultiFrameResultCrossFilter {

    /** The settings of one tracked result type. */
    static final class TypeSettings {
        boolean crossVerification;
        boolean deduplication;
        boolean latestOverlapping;
        int maxOverlappingFrames;
        int duplicateForgetTime;
    }

    private static TypeSettings settings(long filter, int trackedResultType) {
        Map<Integer, TypeSettings> byType = Handles.get(filter);
        return byType.computeIfAbsent(trackedResultType, t -> new TypeSettings());
    }

    @Implementation
    protected long nativeCreateFilterInstance(MultiFrameResultCrossFilter instance) {
        return Handles.put(new ConcurrentHashMap<Integer, TypeSettings>());
    }

    @Implementation
    protected void nativeDestroyFilterInstance(long filter) {
        Handles.remove(filter);
    }

    @Implementation
    protected void nativeSetMaxOverlappingFrames(long filter, int trackedResultType, int maxOverlappingFrames) {
        settings(filter, trackedResultType).maxOverlappingFrames = maxOverlappingFrames;
    }

    @Implementation
    protected int nativeGetMaxOverlappingFrames(long filter, int trackedResultType) {
        return settings(filter, trackedResultType).maxOverlappingFrames;
    }

    @Implementation
    protected void nativeSetDuplicateForgetTime(long filter, int trackedResultType, int duplicateForgetTime) {
        settings(filter, trackedResultType).duplicateForgetTime = duplicateForgetTime;
    }

    @Implementation
    protected int nativeGetDuplicateForgetTime(long filter, int trackedResultType) {
        return settings(filter, trackedResultType).duplicateForgetTime;
    }

    @Implementation
    protected void nativeEnableResultCrossVerification(long filter, int trackedResultType, boolean enable) {
        settings(filter, trackedResultType).crossVerification = enable;
    }

    @Implementation
    protected boolean nativeIsResultCrossVerificationEnabled(long filter, int trackedResultType) {
        return settings(filter, trackedResultType).crossVerification;
    }

    @Implementation
    protected void nativeEnableResultDeduplication(long filter, int trackedResultType, boolean enable) {
        settings(filter, trackedResultType).deduplication = enable;
    }

    @Implementation
    protected boolean nativeIsResultDeduplicationEnabled(long filter, int trackedResultType) {
        return settings(filter, trackedResultType).deduplication;
    }

    @Implementation
    protected void nativeEnableLatestOverlapping(long filter, int trackedResultType, boolean enable) {
        settings(filter, trackedResultType).latestOverlapping = enable;
    }

    @Implementation
    protected boolean nativeIsLatestOverlappingEnabled(long filter, int trackedResultType) {
        return settings(filter, trackedResultType).latestOverlapping;
    }
}
