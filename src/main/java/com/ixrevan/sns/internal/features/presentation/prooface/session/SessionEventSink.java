package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * Marker interface that extends SessionEventBase without adding any members.
 */
public interface SessionEventSink extends SessionEventBase {
}
