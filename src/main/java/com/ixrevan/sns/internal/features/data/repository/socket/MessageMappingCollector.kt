/*
 * Forwards each value to downstream after parsing it as a WebSocketMessage with the connection's
 * json; a value that is not a String makes the cast throw.
 */
package com.ixrevan.sns.internal.features.data.repository.socket

import com.ixrevan.sns.internal.features.data.model.common.remote.WebSocketMessage
import kotlinx.coroutines.flow.FlowCollector

internal class MessageMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val connection: WebSocketConnection
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(
            WebSocketMessage.parse(connection.json, value as String)
        )
    }
}
