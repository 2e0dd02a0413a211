/*
 * Requests a connection, then suspends until the manager's state reads CONNECTED, throwing
 * TimeoutException after 60 seconds.
 */
package unnamed

import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

suspend fun waitForConnection(connectionManager: ConnectionManager)
{
    connectionManager.requestConnection()
    // Waits up to 60 seconds for the state to reach CONNECTED
    if (connectionManager.state.value != ConnectionState.CONNECTED)
        // withTimeoutOrNull gives null on timeout, so only reaching CONNECTED yields true and
        // skips the throw.
        if (withTimeoutOrNull(60000L) {
                connectionManager.state.first { it == ConnectionState.CONNECTED }
                true
            } != true
            )
            throw TimeoutException("Failed to connect within 60000 ms")
}
