// Stand-in for androidx.camera.core.MeteringPoint (CameraX is not served here): a point normalised to 0..1
// of the preview it was made on.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
