// Stand-in for androidx.camera.core.ResolutionInfo (CameraX is not served here): the size a use case was
// given when it was bound.
package androidx.camera.core;

import android.util.Size;

public class ResolutionInfo {
    private final Size resolution;

    public ResolutionInfo(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }
}
