/*
 * Session event that carries one float exposure and is compared by value.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

public final class Requirement implements SessionEvent {
    public final float exposure;

    public Requirement(float f) {
        this.exposure = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Requirement)) {
            return false;
        }
        // Equality uses Float.compare, so two NaN exposures are equal while 0.0 and -0.0 are not,
        // and hashCode agrees with this.
        return Float.compare(this.exposure, ((Requirement) obj).exposure) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.exposure);
    }

    @Override
    public final String toString() {
        // An exposure of 1.5 prints as Requirement(exposure=1.5).
        return "Requirement(exposure=" + this.exposure + ")";
    }
}
