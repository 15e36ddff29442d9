// Stand-in for androidx.camera.core.CameraSelector (CameraX is not served here): chooses a camera by lens
// facing and filters; the first camera left after filtering is the one selected.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_BACK_CAMERA = new Builder().requireLensFacing(LENS_FACING_BACK).build();
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new Builder().requireLensFacing(LENS_FACING_FRONT).build();

    private final Integer lensFacing;
    private final List<CameraFilter> filters;

    private CameraSelector(Integer lensFacing, List<CameraFilter> filters) {
        this.lensFacing = lensFacing;
        this.filters = filters;
    }

    /** The cameras this selector accepts, in the given order. */
    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (lensFacing == null || info.getLensFacing() == lensFacing) {
                result.add(info);
            }
        }
        for (CameraFilter f : filters) {
            result = f.filter(result);
        }
        return result;
    }

    public static final class Builder {
        private Integer lensFacing;
        private final List<CameraFilter> filters = new ArrayList<>();

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder addCameraFilter(CameraFilter filter) {
            filters.add(filter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing, new ArrayList<>(filters));
        }
    }
}
