/*
 * Marker interface for the actions passed to a host's onCodeEvent.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

public interface CodeAction {
}
