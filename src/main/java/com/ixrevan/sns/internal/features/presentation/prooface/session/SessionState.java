package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * A marker interface for session states with no members.
 */
public interface SessionState {
}
