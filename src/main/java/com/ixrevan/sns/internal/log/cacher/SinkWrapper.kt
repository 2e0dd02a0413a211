/*
 * Serialises each event to its own JSON file, then sweeps the directory and forwards every file,
 * oldest name first. A mutex keeps a write and a sweep from overlapping, so a sweep never reads a
 * half-written file. A file that decodes is deleted only after its send returns. Events arrive on
 * an unbounded channel drained by the single coroutine started in init, so they are handled one at
 * a time, in arrival order.
 */
package com.ixrevan.sns.internal.log.cacher

import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import java.io.File
import java.util.concurrent.atomic.AtomicLong

/**
 * One sink: its events come through [channel] in order, each is written to a file in [dir], and
 * the files are sent oldest first; a file is deleted once sent, so what can't be sent waits for
 * the next time.
 */
class SinkWrapper(
    val dir: File,
    private val scope: CoroutineScope,
    private val send: suspend (Map<String, String>) -> Unit,
) {
    /**
     * Unbounded, so sending into it never suspends the caller.
     */
    val channel = Channel<Any?>(Channel.UNLIMITED)

    private val lock = Mutex()
    private val counter = AtomicLong()
    private val serializer = MapSerializer(String.serializer(), String.serializer())

    init {
        scope.launch {
            for (event in channel) processEventBlock(this@SinkWrapper, event)()
        }
    }

    /** Queues an event (a map of strings); the channel keeps the order events come in. */
    fun offer(event: Map<String, String>) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { sendEventBlock(this@SinkWrapper, event)() }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun ensureProcessed(event: Any?) {
        lock.withLock {
            dir.mkdirs()
            // The millis are padded to 13 digits and the counter, taken modulo a million, to 6, so
            // name order follows write order. Time 1234567890123 with count 42 gives
            // "1234567890123-000042.json".
            val name = "%013d-%06d.json".format(System.currentTimeMillis(), counter.incrementAndGet() % 1_000_000)
            // event must be a Map<String, String>; the cast is unchecked, so anything else fails
            // inside encoding.
            File(dir, name).writeText(NetworkFactory.json.encodeToString(serializer, event as Map<String, String>))
        }
        // Not sent now (no server): the file stays for the next processDir.
        runCatching { processDir() }
    }

    suspend fun processDir() = lock.withLock {
        // listFiles gives null when the directory is missing, and orEmpty turns that into no work.
        dir.listFiles { file -> file.name.endsWith(".json") }.orEmpty().sortedBy { it.name }.forEach { file ->
            val event = runCatching { NetworkFactory.json.decodeFromString(serializer, file.readText()) }.getOrNull()
            // A file that can't be decoded is deleted without being sent. If send throws, the
            // forEach stops before the delete, so that file and all later ones remain for the next
            // sweep.
            if (event != null) send(event)
            file.delete()
        }
    }

    override fun toString() = "SinkWrapper($dir)"
}
