package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * Empty interface used only as a common supertype, including for SessionEvent.
 */
public interface SessionMarker {
}
