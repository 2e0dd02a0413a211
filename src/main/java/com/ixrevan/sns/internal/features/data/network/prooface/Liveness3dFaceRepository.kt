/*
 * Talks to the liveness server over a raw TCP socket, one JSON object per line in each direction.
 * connect must run first: it opens the socket, keeps the writer that send uses, and starts a
 * daemon thread. That thread reads lines, parses each by its type field and hands the result to
 * the callback. close shuts the socket, which ends the reader thread without reporting an error.
 */
package com.ixrevan.sns.internal.features.data.network.prooface

import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.BufferedReader
import java.io.Closeable
import java.io.EOFException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Socket
import java.net.URI

/**
 * The liveness socket: the session's messages go both ways as one line of JSON each. Its address
 * is the system property [SOCKET_PROPERTY] (host:port), else the API's host and port.
 */
internal class Liveness3dFaceRepository(private val settings: CoreDomainSettings) : Closeable {

    /** What the server says on the socket. */
    sealed interface LivenessRepositoryResult {
        /** The session is open: its key, how many face fragments it wants, whether to calibrate. */
        data class Started(val sessionKey: String?, val requiredFragments: Int?, val skipCalibration: Boolean?) : LivenessRepositoryResult

        /**
         * Result is its only kind; it wraps the parsed review answer.
         */
        sealed interface Completed : LivenessRepositoryResult {
            data class Result(val result: LivenessResult) : Completed
        }

        /**
         * Carries either a read failure or a message the parser did not recognise.
         */
        data class Error(val cause: Throwable) : LivenessRepositoryResult
    }

    /**
     * Set by connect and null until then; close acts on it.
     */
    private var socket: Socket? = null
    /**
     * Null until connect; send throws IllegalStateException while it is null.
     */
    private var writer: OutputStreamWriter? = null

    /** Opens the socket; each message the server sends goes to [onMessage], a lost socket as an Error. */
    fun connect(onMessage: (LivenessRepositoryResult) -> Unit) {
        // Without the property, the host and port come from the base URL; an https URL with no
        // port gets the scheme's default, giving host:443.
        val address = System.getProperty(SOCKET_PROPERTY) ?: URI(settings.baseUrl).let { "${it.host}:${if (it.port != -1) it.port else it.toURL().defaultPort}" }
        // Splits on the last colon, so the port part must be numeric or toInt throws; the Socket
        // constructor connects, blocking the calling thread.
        val open = Socket(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt())
        socket = open
        writer = OutputStreamWriter(open.getOutputStream(), Charsets.UTF_8)
        // Reading runs on its own daemon thread, so connect returns at once and the thread does
        // not keep the process alive.
        Thread({
            try {
                val reader = BufferedReader(InputStreamReader(open.getInputStream(), Charsets.UTF_8))
                while (true) {
                    // End of stream becomes an exception, so a close by the server is reported the
                    // same way as a read failure.
                    val line = reader.readLine() ?: throw EOFException("Liveness socket closed by server")
                    // onMessage is called on this reader thread; a line that is not a JSON object
                    // throws and ends the loop.
                    onMessage(parse(Json.parseToJsonElement(line).jsonObject))
                }
            } catch (e: Exception) {
                // Failures are reported only while the socket is still open, so a local close ends
                // the thread silently.
                if (!open.isClosed) onMessage(LivenessRepositoryResult.Error(e))
            }
        }, "LivenessSocket").apply { isDaemon = true }.start()
    }

    /**
     * Synchronized so that writes from several threads don't interleave within one line.
     */
    @Synchronized
    fun send(message: JsonObject) {
        val out = writer ?: throw IllegalStateException("Liveness socket is not open")
        // The newline marks where one message ends on the line-based stream.
        out.write(message.toString() + "\n")
        out.flush()
    }

    /**
     * Closing the socket makes the reader's blocked readLine fail; because the socket is then
     * closed, no Error is delivered.
     */
    override fun close() {
        socket?.close()
    }

    /**
     * A type other than started or result becomes an Error carrying the server's description when
     * it has one. retryAllowed is true only for a literal true, and a missing reviewAnswer becomes
     * an empty string.
     */
    private fun parse(message: JsonObject): LivenessRepositoryResult {
        fun field(name: String) = message[name]?.jsonPrimitive
        return when (field("type")?.content) {
            "started" -> LivenessRepositoryResult.Started(field("sessionKey")?.content, field("requiredFragments")?.intOrNull, field("skipCalibration")?.booleanOrNull)
            "result" -> LivenessRepositoryResult.Completed.Result(
                LivenessResult(field("reviewAnswer")?.content.orEmpty(), field("retryAllowed")?.booleanOrNull == true)
            )
            else -> LivenessRepositoryResult.Error(IllegalStateException(field("description")?.content ?: "Unexpected liveness message: $message"))
        }
    }

    companion object {
        /**
         * Set as host:port, this system property overrides the address derived from the base URL.
         */
        const val SOCKET_PROPERTY = "ixrevan.sns.livenessSocket"
    }
}
