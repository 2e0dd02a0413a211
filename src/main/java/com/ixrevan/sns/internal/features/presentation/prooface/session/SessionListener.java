package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * Interface declaring no methods; it only tags the types that implement it.
 */
public interface SessionListener {
}
