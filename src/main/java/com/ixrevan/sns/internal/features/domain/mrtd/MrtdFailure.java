/*
 * Marks a chip-read outcome as a failure that can describe itself in a message string.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

public interface MrtdFailure extends MrtdResult {
    public abstract String getMessage();
}
