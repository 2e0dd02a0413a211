/*
 * A stateless ErrorState with one shared Instance, so it can be matched by identity.
 */
package com.ixrevan.sns.internal.features.presentation.error;

public final class ErrorRetryState extends ErrorState {

    public static final ErrorRetryState Instance = new ErrorRetryState();
}
