package com.ixrevan.sns.internal.features.presentation.prooface.session;

/**
 * Final class with no members beyond the default constructor.
 */
public final class SessionUtils {
}
