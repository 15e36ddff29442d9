// Stand-in for androidx.camera.core.CameraInfo (CameraX is not served here): what a camera reports.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<Integer> getTorchState();

    LiveData<ZoomState> getZoomState();

    LiveData<CameraState> getCameraState();

    /** CameraSelector.LENS_FACING_BACK or LENS_FACING_FRONT. */
    int getLensFacing();
}
