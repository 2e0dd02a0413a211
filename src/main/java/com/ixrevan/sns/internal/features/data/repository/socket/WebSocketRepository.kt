/*
 * Declares the two connection states the socket layer reports outward.
 */
package com.ixrevan.sns.internal.features.data.repository.socket

internal interface WebSocketRepository {

  enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
  }
}
