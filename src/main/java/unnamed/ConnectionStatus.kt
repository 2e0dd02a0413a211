/*
 * FayeClient sets CONNECTING_REALTIME when opening, CONNECTED_REALTIME once subscribed, and
 * DISCONNECTED on close or failure.
 */
package unnamed

/**
 * State of the realtime connection to the conversations server.
 */
enum class ConnectionStatus {
    CONNECTING_REALTIME,
    CONNECTED_REALTIME,
    DISCONNECTED,
}
