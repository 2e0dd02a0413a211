/*
 * Immutable value holding a current exposure setting with its lower and upper bounds, compared and
 * hashed by all three floats.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public final class CameraExposure {
    public final float current;
    public final float max;
    public final float min;

    /**
     * The no-argument form sets all three values to zero.
     */
    public CameraExposure() {
        this.current = 0.0f;
        this.min = 0.0f;
        this.max = 0.0f;
    }

    public CameraExposure(float current, float min, float max) {
        this.current = current;
        this.min = min;
        this.max = max;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraExposure)) {
            return false;
        }
        CameraExposure cameraExposure = (CameraExposure) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==.
        if (Float.compare(this.current, cameraExposure.current) != 0) {
            return false;
        }
        if (Float.compare(this.min, cameraExposure.min) != 0) {
            return false;
        }
        return Float.compare(this.max, cameraExposure.max) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * (31 * h(current) + h(min)) + h(max); for example all-zero fields give
        // 0, since Float.hashCode(0.0f) is 0.
        return Float.hashCode(this.max) + ((Float.hashCode(this.min) + (Float.hashCode(this.current) * 31)) * 31);
    }

    @Override
    public final String toString() {
        float currentValue = this.current;
        float minValue = this.min;
        float maxValue = this.max;
        return "Exposure(current=" + currentValue + ", min=" + minValue + ", max=" + maxValue + ")";
    }
}
