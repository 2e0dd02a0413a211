/*
 * Funnels log lines, crash parameters and crash reporter events into one on-disk sink, which
 * forwards them to the service log under the type "kibana". cache and both send overloads only
 * queue the event; writing and sending happen on this class's own IO scope. start must be called
 * to register the sink in the shared list and to send files left in the directory.
 */
package com.ixrevan.sns.internal.log.cacher

import com.ixrevan.sentry.SentryEvent
import com.ixrevan.sns.internal.features.data.model.common.LogParams
import com.ixrevan.sns.internal.features.data.repository.log.LogSinkHolder
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * Keeps the KIBANA log lines in files under [dir] until the server's service log has them.
 */
class LogCacher(dir: File, private val api: LogSinkHolder) {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later events are
     * still written and sent.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * api.logSink is read on each send, not once here, so a sink set on the holder later is still
     * used.
     */
    val sink = SinkWrapper(dir, scope) { api.logSink.sendServiceLog(TYPE, it) }

    fun cache(event: Map<String, String>) = sink.offer(event)

    /** A crash's log line, queued like the logger's. */
    suspend fun send(params: LogParams) = cache(
        linkedMapOf("level" to "ERROR", "tag" to (params.tag ?: "SNSExceptionSink"), "message" to params.message, "reason" to params.reason,
            "position" to params.position, "stacktrace" to params.stacktrace, "time" to System.currentTimeMillis().toString()),
    )

    /** A crash reporter's event, queued on the service log. */
    suspend fun send(event: SentryEvent) = cache(
        linkedMapOf("level" to "ERROR", "tag" to "SNSSentry", "message" to "${event.exception}: ${event.message}", "reason" to event.reason.orEmpty(),
            "thread" to event.thread, "stacktrace" to event.stacktrace, "time" to System.currentTimeMillis().toString()),
    )

    /** Joins the running sinks and sends what an earlier session left. */
    fun start() {
        // The log sink of an earlier session gives way to this one.
        ViewModelStoreGetter.sinks.removeAll { it.dir.name == sink.dir.name }
        // Added after the removal, so the list holds one sink per directory name even if start
        // runs twice.
        ViewModelStoreGetter.sinks.add(sink)
        scope.launch { with(SinkWrapperProcessor()) { process() } }
    }

    companion object {
        /**
         * Evaluates to "kibana", the lower-case enum name.
         */
        val TYPE = LoggerType.KIBANA.name.lowercase()
    }
}
