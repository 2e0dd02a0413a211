package com.ixrevan.sns.internal.log.cacher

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

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val sink = SinkWrapper(dir, scope) { api.logSink.sendServiceLog(TYPE, it) }

    fun cache(event: Map<String, String>) = sink.offer(event)

    /** Joins the running sinks and sends what an earlier session left. */
    fun start() {
        // The log sink of an earlier session gives way to this one.
        ViewModelStoreGetter.sinks.removeAll { it.dir.name == sink.dir.name }
        ViewModelStoreGetter.sinks.add(sink)
        scope.launch { with(SinkWrapperProcessor()) { process() } }
    }

    companion object {
        val TYPE = LoggerType.KIBANA.name.lowercase()
    }
}
