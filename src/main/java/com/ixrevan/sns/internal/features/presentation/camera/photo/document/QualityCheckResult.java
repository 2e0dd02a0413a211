/*
 * Immutable BaseEvent carrying a quality check outcome: a pass flag, a confidence value and a time
 * in milliseconds, with value equality over all three.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

import unnamed.HashCombiner;
import unnamed.StringBuilderHelpers;

public final class QualityCheckResult implements BaseEvent {
    public final boolean ok;
    public final float confidence;
    public final long timeMs;

    public QualityCheckResult(boolean ok, float confidence, long timeMs) {
        this.ok = ok;
        this.confidence = confidence;
        this.timeMs = timeMs;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualityCheckResult)) {
            return false;
        }
        QualityCheckResult qualityCheckResult = (QualityCheckResult) obj;
        if (this.ok != qualityCheckResult.ok) {
            return false;
        }
        // Float.compare treats two NaN confidences as equal and tells 0.0f apart from -0.0f,
        // unlike ==.
        if (Float.compare(this.confidence, qualityCheckResult.confidence) != 0) {
            return false;
        }
        return this.timeMs == qualityCheckResult.timeMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines ok, then confidence, then adds the timeMs hash, using the same three fields as
        // equals.
        return Long.hashCode(this.timeMs) + HashCombiner.combineFloat(Boolean.hashCode(this.ok) * 31, this.confidence, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        boolean ok = this.ok;
        float confidence = this.confidence;
        long timeMs = this.timeMs;
        // The printed name is ShowQualityCheckResult, not the class name, which matters when
        // searching logs.
        StringBuilder sb = new StringBuilder("ShowQualityCheckResult(ok=");
        sb.append(ok);
        sb.append(", confidence=");
        sb.append(confidence);
        sb.append(", timeMs=");
        return StringBuilderHelpers.appendAndBuild(timeMs, ")", sb);
    }
}
