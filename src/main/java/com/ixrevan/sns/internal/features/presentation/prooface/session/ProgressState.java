/*
 * Immutable holder of one float progress value, compared by value.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

public final class ProgressState {
    public final float progress;

    public ProgressState(float f) {
        this.progress = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressState)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode below.
        return Float.compare(this.progress, ((ProgressState) obj).progress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        // A progress of 0.5 prints as Progress(progress=0.5).
        return "Progress(progress=" + this.progress + ")";
    }
}
