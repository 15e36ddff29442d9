package com.talreren.dce.util;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.List;

/**
 * Translates between camera selectors and the camera2 ids of the provider's cameras.
 */
public class CameraSelectorUtil {
    private final ProcessCameraProvider mProvider;

    public CameraSelectorUtil(ProcessCameraProvider provider) {
        mProvider = provider;
    }

    public String[] getCameraIds() {
        List<CameraInfo> infos = mProvider.getAvailableCameraInfos();
        String[] ids = new String[infos.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Camera2CameraInfo.from(infos.get(i)).getCameraId();
        }
        return ids;
    }

    /**
     * The id of the camera the selector picks, or null when it picks none.
     */
    public String getCameraId(CameraSelector selector) {
        CameraInfo info = select(selector);
        return info == null ? null : Camera2CameraInfo.from(info).getCameraId();
    }

    /**
     * 1 for a front camera, 0 otherwise.
     */
    public int getCameraPosition(CameraSelector selector) {
        CameraInfo info = select(selector);
        return info != null && info.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? 1 : 0;
    }

    /**
     * A selector for the camera with this id, or null when there is none. The default back or
     * front selector is given when it picks that camera, so it compares equal to it.
     */
    public CameraSelector findCameraSelector(String cameraId) {
        for (CameraSelector selector : new CameraSelector[]{CameraSelector.DEFAULT_BACK_CAMERA, CameraSelector.DEFAULT_FRONT_CAMERA}) {
            if (cameraId != null && cameraId.equals(getCameraId(selector))) return selector;
        }
        for (CameraInfo info : mProvider.getAvailableCameraInfos()) {
            if (Camera2CameraInfo.from(info).getCameraId().equals(cameraId)) {
                return new CameraSelector.Builder().addCameraFilter(infos -> {
                    infos.removeIf(i -> !Camera2CameraInfo.from(i).getCameraId().equals(cameraId));
                    return infos;
                }).build();
            }
        }
        return null;
    }

    private CameraInfo select(CameraSelector selector) {
        List<CameraInfo> found = selector.filter(mProvider.getAvailableCameraInfos());
        return found.isEmpty() ? null : found.get(0);
    }
}
