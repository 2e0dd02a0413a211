/*
 * Empty marker type for chip-read outcomes; MrtdFailure extends it to mark the failing ones.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

public interface MrtdResult {
}
