/*
 * Interface with no members of its own; implementing types also count as SessionMarker.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

public interface SessionEvent extends SessionMarker {
}
