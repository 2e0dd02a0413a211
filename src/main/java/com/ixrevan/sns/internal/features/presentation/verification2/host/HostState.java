/*
 * Empty marker interface for host states; CancelledState implements it.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

public interface HostState {
}
