// Stand-in for androidx.camera.core.CameraFilter (CameraX is not served here): picks cameras for a selector.
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
