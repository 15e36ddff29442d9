// Stand-in for androidx.camera.core.FocusMeteringAction (CameraX is not served here): focus and metering at
// a point, cancelled after a duration (5 s by default).
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    private final MeteringPoint point;
    private final long autoCancelDurationInMillis;

    private FocusMeteringAction(MeteringPoint point, long autoCancelDurationInMillis) {
        this.point = point;
        this.autoCancelDurationInMillis = autoCancelDurationInMillis;
    }

    public MeteringPoint getMeteringPoint() {
        return point;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationInMillis;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private long autoCancelDurationInMillis = 5000;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        /**
         * Any duration is kept here; CameraX throws IllegalArgumentException for one under 1.
         */
        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            autoCancelDurationInMillis = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, autoCancelDurationInMillis);
        }
    }
}
