/*
 * Declares no members, so it only marks types as socket events.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

public interface SocketEvent {
}
