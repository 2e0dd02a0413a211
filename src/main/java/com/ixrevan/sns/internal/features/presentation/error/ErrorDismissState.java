/*
 * A stateless ErrorState with one shared Instance, so it can be matched by identity.
 */
package com.ixrevan.sns.internal.features.presentation.error;

public final class ErrorDismissState extends ErrorState {

    public static final ErrorDismissState Instance = new ErrorDismissState();
}
