/*
 * Immutable detection box stored as centre, size, confidence and two timings. It offers conversion
 * to an Android Rect, and field-by-field equals, hashCode and toString.
 */
package com.ixrevan.sns.internal.ml.docdetector;

import android.graphics.Rect;

import com.ixrevan.sns.core.widget.HashUtils;

import unnamed.BitMixer;
import unnamed.HashMath;
import unnamed.LongHashing;
import unnamed.StringUtils;

public final class DetectionResult {
    public final int centerX;
    public final int centerY;
    public final int width;
    public final int height;
    public final float confidence;
    public final long inferenceTimeMs;
    public final long timeMs;

    public DetectionResult(
            int centerX,
            int centerY,
            int width,
            int height,
            float confidence,
            long inferenceTimeMs,
            long timeMs) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.confidence = confidence;
        this.inferenceTimeMs = inferenceTimeMs;
        this.timeMs = timeMs;
    }

    /**
     * Integer division splits the size around the centre, so an odd size rounds the half down. For
     * example, centerX 100 with width 41 gives half 20, left 80 and right 121, so the right side
     * gets the extra pixel.
     */
    public final Rect toRect() {
        int i = centerX - width / 2;
        int i2 = centerY - height / 2;
        return new Rect(i, i2, width + i, height + i2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetectionResult)) return false;
        DetectionResult result = (DetectionResult) other;
        if (centerX != result.centerX) return false;
        if (centerY != result.centerY) return false;
        if (width != result.width) return false;
        if (height != result.height) return false;
        // Float.compare treats NaN as equal to NaN, and 0.0 and -0.0 as different. Plain == does
        // the reverse in both cases.
        if (Float.compare(confidence, result.confidence) != 0) return false;
        return (inferenceTimeMs == result.inferenceTimeMs) && (timeMs == result.timeMs);
    }

    @Override
    public final int hashCode() {
        // The hash starts from centerX times 31 and folds in the next five fields through helper
        // combiners using multiplier 31. The hash of timeMs is added last, with no multiplication.
        int hash = Integer.hashCode(centerX) * 31;
        hash = HashUtils.combine(centerY, hash, 31);
        hash = HashUtils.combine(width, hash, 31);
        hash = HashUtils.combine(height, hash, 31);
        hash = HashMath.combineFloat(hash, confidence, 31);
        hash = LongHashing.combineLong(inferenceTimeMs, hash, 31);
        return hash + Long.hashCode(timeMs);
    }

    @Override
    public final String toString() {
        int localCenterX = centerX;
        int localCenterY = centerY;
        int localWidth = width;
        int localHeight = height;
        float localConfidence = confidence;
        long localInferenceTime = inferenceTimeMs;
        long localTimestamp = timeMs;
        // The helpers receive the first four fields with their labels. The confidence and both
        // timings are then appended directly, and a closing parenthesis ends the string.
        StringBuilder sb = StringUtils.startBuilder(localCenterX, localCenterY,
                "DetectionResult(cx=", ", cy=", ", width=");
        BitMixer.appendPairs(sb, localWidth, ", height=", localHeight, ", confidence=");
        sb.append(localConfidence);
        sb.append(", inferenceTimeMs=");
        sb.append(localInferenceTime);
        sb.append(", timeMs=");
        sb.append(localTimestamp);
        sb.append(")");
        return sb.toString();
    }
}
