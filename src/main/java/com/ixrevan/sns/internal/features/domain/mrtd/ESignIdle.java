/*
 * Singleton failure whose message is "Authentication failed" and whose toString is
 * "MRTDAuthFailed". Any ESignIdle equals any other, and all share one fixed hash code.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

public final class ESignIdle implements MrtdFailure {

    public static final ESignIdle INSTANCE = new ESignIdle();

    @Override
    public String getMessage() {
        return "Authentication failed";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ESignIdle) && true;
    }

    @Override
    public int hashCode() {
        return 144949236;
    }

    @Override
    public String toString() {
        return "MRTDAuthFailed";
    }
}
