/*
 * Lifecycle states kept privately; isDisconnected is true only for DISCONNECTED, not
 * DISCONNECTING.
 */
package com.ixrevan.sns.internal.features.data.repository.socket

internal class WebSocketRepositoryImpl {

  private enum class State {
    DEFAULT,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED;

    fun isDisconnected(): Boolean = this == DISCONNECTED
  }
}
