// Stand-in for androidx.camera.core.ImageInfo (CameraX is not served here).
package androidx.camera.core;

public interface ImageInfo {
    /** Degrees to turn the image clockwise to show it upright. */
    int getRotationDegrees();
}
