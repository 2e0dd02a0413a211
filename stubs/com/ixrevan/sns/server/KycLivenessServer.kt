// Stand-in for the KYC SDK's liveness socket (part of KycServer): one line of JSON a message each
// way. A client starts a session for its applicant's step, sends its calibration and the face
// fragments the session asks for; the server answers with the check's result and marks the step
// submitted. Listens on 127.0.0.1.
package com.ixrevan.sns.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KycLivenessServer(private val kyc: KycServer) {

    /** A liveness session: its applicant's step, the fragments it wants and what came in. */
    class Session(val applicantId: String, val idDocSetType: String, val requiredFragments: Int) {
        var calibration: String? = null
        val fragments = mutableListOf<ByteArray>()
        var answer: String? = null
        var retryAllowed = false
    }

    /** Sessions by session key. */
    val sessions = ConcurrentHashMap<String, Session>()

    /** How many face fragments a session asks for. */
    @Volatile
    var requiredFragments = 3

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    /** host:port, for -Dixrevan.sns.livenessSocket. */
    val address: String get() = "127.0.0.1:${server.localPort}"

    fun start() = apply {
        Thread({
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { return@Thread }
                Thread({ serve(socket) }, "KycLivenessClient").apply { isDaemon = true }.start()
            }
        }, "KycLivenessServer").apply { isDaemon = true }.start()
    }

    fun stop() = server.close()

    private fun serve(socket: Socket) = socket.use {
        val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
        val writer = OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8)
        fun reply(message: JsonObject) {
            writer.write(message.toString() + "\n")
            writer.flush()
        }
        while (true) {
            val line = reader.readLine() ?: return
            val answer = handle(Json.parseToJsonElement(line).jsonObject)
            answer?.let(::reply)
        }
    }

    private fun handle(message: JsonObject): JsonObject? {
        fun field(name: String) = message[name]?.jsonPrimitive?.content
        if (field("type") == "start") {
            val applicant = field("token")?.let { kyc.applicant(it) } ?: return error("Unauthorized")
            val setType = field("idDocSetType") ?: return error("No idDocSetType")
            if (applicant.documents[setType] == null) return error("No step $setType")
            val key = UUID.randomUUID().toString()
            sessions[key] = Session(applicant.id, setType, requiredFragments)
            return buildJsonObject {
                put("type", "started")
                put("sessionKey", key)
                put("requiredFragments", requiredFragments)
                put("skipCalibration", false)
            }
        }
        val session = field("sessionKey")?.let { sessions[it] } ?: return error("Unknown session")
        synchronized(session) {
            if (session.answer != null) return error("Session is over")
            when (field("type")) {
                "calibration" -> session.calibration = field("result")
                "fragment" -> {
                    if (session.calibration == null) return error("Calibration first")
                    if (message["face"]?.jsonArray?.size != 4 || message["index"]?.jsonPrimitive?.intOrNull != session.fragments.size) return error("Bad fragment")
                    session.fragments.add(Base64.getDecoder().decode(field("image").orEmpty()))
                    if (session.fragments.size == session.requiredFragments) return result(session)
                }
                else -> return error("Unknown message")
            }
        }
        return null
    }

    /** All fragments in: a failed calibration (the frames don't follow the camera's exposure) is RED with a retry, else GREEN. */
    private fun result(session: Session): JsonObject {
        val passed = session.calibration != "fail" && session.fragments.all { it.isNotEmpty() }
        session.answer = if (passed) "GREEN" else "RED"
        session.retryAllowed = !passed
        kyc.submitDocuments(session.applicantId, session.idDocSetType)
        return buildJsonObject {
            put("type", "result")
            put("reviewAnswer", session.answer)
            put("retryAllowed", session.retryAllowed)
        }
    }

    private fun error(description: String) = buildJsonObject {
        put("type", "error")
        put("description", description)
    }
}
