/*
 * Marker type for location requests such as AcquireLocation; declares no members.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

public interface LocationAction {
}
