package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * Marker interface with no members, extended by SessionEventSink.
 */
public interface SessionEventBase {
}
