/*
 * Immutable value holding two detector toggles and a frame delay, with equality, hashing and text
 * all built from the three fields.
 */
package com.ixrevan.sns.internal.core.domain.facedetector;

public final class FaceDetectorConfig {
    public final long frameDelay;
    public final boolean mlKit;
    public final boolean tflow;

    public FaceDetectorConfig(boolean mlKit, boolean tflow, long frameDelay) {
        this.mlKit = mlKit;
        this.tflow = tflow;
        this.frameDelay = frameDelay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceDetectorConfig)) {
            return false;
        }
        FaceDetectorConfig faceDetectorConfig = (FaceDetectorConfig) obj;
        return this.mlKit == faceDetectorConfig.mlKit && this.tflow == faceDetectorConfig.tflow && this.frameDelay == faceDetectorConfig.frameDelay;
    }

    @Override
    public final int hashCode() {
        // Fields combine as (mlKit*31 + tflow)*31 + frameDelay hash; for true, false, 0 that is
        // (1231*31 + 1237)*31 + 0 = 1221338.
        return Long.hashCode(this.frameDelay) + (Boolean.hashCode(this.mlKit) * 31 + Boolean.hashCode(this.tflow)) * 31;
    }

    @Override
    public final String toString() {
        return "FaceDetectorConfig(mlKit=" + this.mlKit + ", tflow=" + this.tflow + ", frameDelay=" + this.frameDelay + ')';
    }
}
