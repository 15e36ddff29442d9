// Stand-in for androidx.camera.core.ImageAnalysis (CameraX is not served here): hands camera frames to the
// analyzer on its executor, keeping only the latest (a frame is offered only once the last one is closed).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class ImageAnalysis extends UseCase {

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final boolean outputImageRotationEnabled;
    private Executor executor;
    private Analyzer analyzer;
    private boolean busy;

    private ImageAnalysis(Size targetResolution, int targetRotation, boolean outputImageRotationEnabled) {
        super(targetResolution, targetRotation);
        this.outputImageRotationEnabled = outputImageRotationEnabled;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    /** Null until the use case is bound. */
    public ResolutionInfo getResolutionInfo() {
        Size size = getAttachedSurfaceResolution();
        return size == null ? null : new ResolutionInfo(size);
    }

    public boolean isOutputImageRotationEnabled() {
        return outputImageRotationEnabled;
    }

    /**
     * Stand-in plumbing: the camera offers a frame; it is made and handed to the analyzer only when an
     * analyzer is set and the previous frame has been closed. The frame's close must call frameClosed().
     * A frame that is not made (null, or a throw) leaves the use case free for the next one.
     */
    public void offer(Supplier<ImageProxy> frame) {
        Executor e;
        Analyzer a;
        synchronized (this) {
            if (analyzer == null || busy) return;
            busy = true;
            e = executor;
            a = analyzer;
        }
        ImageProxy made = null;
        try {
            made = frame.get();
        } finally {
            if (made == null) frameClosed();
        }
        ImageProxy image = made;
        if (image != null) e.execute(() -> a.analyze(image));
    }

    /** Stand-in plumbing: the last frame was closed. */
    public synchronized void frameClosed() {
        busy = false;
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetRotation;
        private boolean outputImageRotationEnabled;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setOutputImageRotationEnabled(boolean enabled) {
            outputImageRotationEnabled = enabled;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, targetRotation, outputImageRotationEnabled);
        }
    }
}
