package com.ixrevan.sns.internal.features.data.repository.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ObserveConnectionLambda(
  private val connection: WebSocketConnection
) : suspend (CoroutineScope) -> Any? {

  // runs the connection task on the connection's dispatcher and returns its result
  override suspend fun invoke(scope: CoroutineScope): Any? =
    withContext(connection.dispatcher, ConnectionTask(null))
}
