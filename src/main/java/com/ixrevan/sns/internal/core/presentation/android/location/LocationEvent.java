/*
 * Marker subtype of LocationMessage with no members of its own.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

public interface LocationEvent extends LocationMessage {
}
