// Stand-in for the messaging SDK's conversations server (the v2/apps/{appId} REST paths and the
// realtime Faye socket, a plain HTTP/1.1 and websocket listener): keeps app users, conversations and messages, and pushes each new message
// to the sockets subscribed to its app user. Listens on 127.0.0.1 only; point the SDK at it with
// -Dzendesk.baseUrl=<baseUrl>. Run alone (main, optional port) it reads agent replies from standard
// input, one "CONVERSATION_ID TEXT" a line.
package standin.conversations

import java.net.InetAddress
import java.util.Base64
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.timerTask
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest

class ConversationsServer(port: Int = 0) {

    class AppUser(val id: String, val appId: String, var userId: String?, val sessionToken: String) {
        var locale: String? = null
        val pushTokens = ConcurrentHashMap<String, String>()
    }

    class Conversation(val id: String, val appId: String, val appUserId: String, val type: String) {
        val messages = mutableListOf<JsonObject>()
        var metadata: JsonElement? = null
        val postbacks = mutableListOf<String>()
        /** The app user's activities posted (typing:start, typing:stop...), in order. */
        val activities = mutableListOf<String>()
    }

    val users = ConcurrentHashMap<String, AppUser>()
    val conversations = ConcurrentHashMap<String, Conversation>()
    private val jwts = ConcurrentHashMap<String, String>()
    private val subscribers = ConcurrentHashMap<String, MutableSet<FayeSocket>>()
    private val json = Json { ignoreUnknownKeys = true }
    private val listener = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))

    init {
        Thread({
            while (!listener.isClosed) {
                val socket = try { listener.accept() } catch (e: IOException) { break }
                Thread({ serve(socket) }, "conversations-server").apply { isDaemon = true }.start()
            }
        }, "conversations-server-accept").apply { isDaemon = true }.start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${listener.localPort}/"

    /** While false, the REST paths answer 503, as when the device or the server is off the network. */
    @Volatile
    var online = true

    /** The paths answered 503 while offline, in order. */
    val refused = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /** The conversation last created or written to. */
    @Volatile
    var lastConversation: Conversation? = null
        private set

    init {
        started = this
    }

    fun shutdown() = listener.close()

    class Request(val method: String, val path: List<String>, val query: Map<String, String>, val headers: Map<String, String>, val body: String) {
        fun getHeader(name: String) = headers[name.lowercase()]
        fun queryParameter(name: String) = query[name]
    }

    class Reply(val code: Int, val body: String)

    /** HTTP/1.1 with keep-alive, plus the websocket upgrade on /faye. */
    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
        val output = socket.getOutputStream()
        while (true) {
            val requestLine = readLine(input) ?: return
            if (requestLine.isEmpty()) continue
            val (method, target) = requestLine.split(" ")
            val headers = HashMap<String, String>()
            while (true) {
                val line = readLine(input) ?: return
                if (line.isEmpty()) break
                headers[line.substringBefore(":").trim().lowercase()] = line.substringAfter(":").trim()
            }
            // Only Content-Length bodies are read; a chunked body, which an HTTP/1.1 server must
            // accept, is not decoded.
            val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { input.readFully(it) }
            val path = target.substringBefore("?").split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            val query = target.substringAfter("?", "").split("&").filter { "=" in it }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            // The upgrade is taken on the Upgrade header alone; the GET method and the Connection:
            // Upgrade header, which a websocket handshake requires, are not checked.
            if (path == listOf("faye") && headers["upgrade"].equals("websocket", ignoreCase = true)) {
                val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                // Sec-WebSocket-Version is not checked, as a websocket server must, and no
                // extension or subprotocol is offered.
                output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                output.flush()
                FayeSocket(output).run(input)
                return
            }
            val reply = if (online) dispatch(Request(method, path, query, headers, String(body))) else status(503, "unavailable").also { refused += path.joinToString("/") }
            val bytes = reply.body.toByteArray()
            // The reason phrase is OK or Error whatever the status code, not the standard phrase.
            output.write("HTTP/1.1 ${reply.code} ${if (reply.code == 200) "OK" else "Error"}\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\n\r\n".toByteArray())
            output.write(bytes)
            output.flush()
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /** An agent answers in a conversation: the message is stored and pushed like any other. */
    fun agentReply(conversationId: String, text: String): JsonObject {
        val conversation = conversations[conversationId] ?: error("no conversation $conversationId")
        return addMessage(conversation, "business", "agent", JsonObject(mapOf("type" to JsonPrimitive("text"), "text" to JsonPrimitive(text))))
    }

    private fun dispatch(request: Request): Reply = synchronized(this) {
        val url = request
        val parts = request.path
        if (parts.size < 4 || parts[0] != "v2" || parts[1] != "apps") return status(404, "not found")
        val appId = parts[2]
        val rest = parts.drop(3)
        val method = request.method
        val body = request.body.let { if (it.isNotEmpty() && request.getHeader("Content-Type")?.startsWith("application/json") == true) json.parseToJsonElement(it).jsonObject else null }
        try {
            if (rest == listOf("appusers") && method == "POST") {
                if (request.getHeader("x-smooch-clientid").isNullOrEmpty()) return status(400, "x-smooch-clientid missing")
                val user = AppUser(newId(), appId, body?.get("userId")?.str(), newId())
                users[user.id] = user
                body?.get("conversation")?.let { createConversation(user, it.jsonObject) }
                return ok(userJson(user, withToken = true))
            }
            if (rest == listOf("login") && method == "POST") {
                // The JWT is neither parsed nor verified: any non-empty bearer value logs in as
                // the userId in the body, where the real service checks the token's signature with
                // the app's key.
                val jwt = bearer(request) ?: return status(401, "unauthorized")
                val userId = body?.get("userId")?.str() ?: return status(400, "userId missing")
                // An anonymous user named in the body becomes the logged-in user; else the one
                // known by that external id, else a new one.
                val user = body["appUserId"]?.str()?.let { users[it] }?.takeIf { body["sessionToken"]?.str() == it.sessionToken }
                    ?: users.values.firstOrNull { it.appId == appId && it.userId == userId }
                    ?: AppUser(newId(), appId, userId, newId()).also { users[it.id] = it }
                user.userId = userId
                jwts[jwt] = user.id
                return ok(userJson(user, withToken = true))
            }
            val caller = authorize(request) ?: return status(401, "unauthorized")
            if (rest[0] == "appusers") {
                val user = users[rest.getOrNull(1)]?.takeIf { it.appId == appId } ?: return status(404, "no such app user")
                if (user.id != caller.id) return status(403, "forbidden")
                when {
                    rest.size == 2 && method == "GET" -> return ok(userJson(user, withToken = false))
                    rest.size == 2 && method == "PUT" -> { user.locale = body?.get("locale")?.str(); return ok(JsonObject(emptyMap())) }
                    rest.size == 3 && rest[2] == "logout" && method == "POST" -> { jwts.values.removeAll(setOf(user.id)); return ok(JsonObject(emptyMap())) }
                    rest.size == 4 && rest[2] == "clients" && method == "PUT" -> {
                        user.pushTokens[rest[3]] = body?.get("pushNotificationToken")?.str() ?: return status(400, "token missing")
                        return ok(JsonObject(emptyMap()))
                    }
                    rest.size == 3 && rest[2] == "conversations" && method == "GET" -> {
                        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
                        val all = conversations.values.filter { it.appUserId == user.id }.sortedBy { it.id }
                        val page = all.drop(offset).take(PAGE)
                        return ok(buildJsonObject {
                            put("conversations", JsonArray(page.map { conversationJson(it) }))
                            put("hasMore", offset + page.size < all.size)
                        })
                    }
                    rest.size == 3 && rest[2] == "conversations" && method == "POST" ->
                        return ok(conversationResponse(createConversation(user, body ?: JsonObject(emptyMap()))))
                }
                return status(404, "not found")
            }
            if (rest[0] == "conversations") {
                val conversation = conversations[rest.getOrNull(1)]?.takeIf { it.appId == appId } ?: return status(404, "no such conversation")
                if (conversation.appUserId != caller.id) return status(403, "forbidden")
                when {
                    rest.size == 2 && method == "GET" -> return ok(conversationResponse(conversation))
                    rest.size == 2 && method == "PUT" -> { conversation.metadata = body?.get("metadata"); return ok(conversationResponse(conversation)) }
                    rest.size == 3 && rest[2] == "messages" && method == "GET" -> {
                        val before = url.queryParameter("before")?.toDoubleOrNull() ?: Double.MAX_VALUE
                        val older = conversation.messages.filter { it["received"]!!.jsonPrimitive.content.toDouble() < before }
                        return ok(buildJsonObject {
                            put("messages", JsonArray(older.takeLast(PAGE)))
                            put("hasPrevious", older.size > PAGE)
                        })
                    }
                    rest.size == 3 && rest[2] == "messages" && method == "POST" -> {
                        val message = body?.get("message")?.jsonObject ?: return status(400, "message missing")
                        val stored = addMessage(conversation, "appUser", caller.id, message)
                        return ok(buildJsonObject { put("messages", buildJsonArray { add(stored) }) })
                    }
                    rest.size == 3 && rest[2] == "files" && method == "POST" -> {
                        val stored = addMessage(conversation, "appUser", caller.id, buildJsonObject { put("type", "file") })
                        // The upload body is not stored and the mediaUrl is not served: a request
                        // for it gets dispatch's 404, where the real URL returns the file.
                        return ok(buildJsonObject { put("messageId", stored["id"]!!); put("mediaUrl", stored["mediaUrl"]!!) })
                    }
                    rest.size == 3 && rest[2] == "postback" && method == "POST" -> {
                        conversation.postbacks += body?.get("postback")?.jsonObject?.get("actionId")?.str() ?: return status(400, "postback missing")
                        return ok(JsonObject(emptyMap()))
                    }
                    rest.size == 3 && rest[2] == "activity" && method == "POST" -> {
                        conversation.activities += body?.get("type")?.str() ?: ""
                        push(conversation, buildJsonObject {
                            put("type", "activity")
                            put("conversation", buildJsonObject { put("id", conversation.id) })
                            put("activity", buildJsonObject { put("type", body?.get("type")?.str() ?: ""); put("role", "appUser") })
                        })
                        return ok(JsonObject(emptyMap()))
                    }
                    rest.size == 3 && rest[2] == "referral" && method == "POST" -> return ok(conversationResponse(conversation))
                }
            }
            return status(404, "not found")
        } catch (e: IllegalArgumentException) {
            return status(400, e.message ?: "bad request")
        }
    }

    private fun createConversation(user: AppUser, request: JsonObject): Conversation {
        val conversation = Conversation(newId(), user.appId, user.id, request["type"]?.str() ?: "personal")
        conversation.metadata = request["metadata"]
        conversations[conversation.id] = conversation
        lastConversation = conversation
        request["messages"]?.jsonArray?.forEach { addMessage(conversation, "appUser", user.id, it.jsonObject) }
        return conversation
    }

    private fun addMessage(conversation: Conversation, role: String, authorId: String, message: JsonObject): JsonObject {
        val id = newId()
        val stored = JsonObject(message + mapOf(
            "id" to JsonPrimitive(id),
            "authorId" to JsonPrimitive(authorId),
            "role" to JsonPrimitive(role),
            // Strictly increasing, so before= paging never splits equal times.
            "received" to JsonPrimitive(maxOf(System.currentTimeMillis() / 1000.0, lastReceived + 0.001).also { lastReceived = it }),
        ) + (if (message["type"]?.str() == "file") mapOf("mediaUrl" to JsonPrimitive(baseUrl + "files/" + id)) else emptyMap()))
        conversation.messages += stored
        lastConversation = conversation
        push(conversation, buildJsonObject {
            put("type", "message")
            put("conversation", buildJsonObject { put("id", conversation.id) })
            put("message", stored)
        })
        return stored
    }

    /** Whether a realtime socket listens to the messages of the conversation's app user. */
    fun listening(conversationId: String) = conversations[conversationId]?.let { subscribers[userChannel(it.appId, it.appUserId)] }?.isNotEmpty() == true

    private var lastReceived = 0.0

    private fun push(conversation: Conversation, data: JsonObject) {
        val channel = userChannel(conversation.appId, conversation.appUserId)
        val text = buildJsonArray { add(buildJsonObject { put("channel", channel); put("data", data) }) }.toString()
        subscribers[channel]?.forEach { it.send(text) }
    }

    private fun userJson(user: AppUser, withToken: Boolean) = buildJsonObject {
        put("appUser", buildJsonObject {
            put("id", user.id)
            user.userId?.let { put("userId", it) }
            user.locale?.let { put("locale", it) }
        })
        put("conversations", JsonArray(conversations.values.filter { it.appUserId == user.id }.sortedBy { it.id }.map { conversationJson(it) }))
        if (withToken) put("sessionToken", user.sessionToken)
    }

    private fun conversationJson(conversation: Conversation) = buildJsonObject {
        put("id", conversation.id)
        put("type", conversation.type)
        put("lastUpdatedAt", conversation.messages.lastOrNull()?.get("received") ?: JsonPrimitive(0.0))
        conversation.metadata?.let { put("metadata", it) }
        put("participants", buildJsonArray {
            // unreadCount and lastRead are always 0 here; the real service tracks them as the user
            // reads.
            add(buildJsonObject { put("id", conversation.appUserId); put("appUserId", conversation.appUserId); put("unreadCount", 0); put("lastRead", 0.0) })
        })
    }

    private fun conversationResponse(conversation: Conversation) = buildJsonObject {
        put("conversation", conversationJson(conversation))
        put("messages", JsonArray(conversation.messages.takeLast(PAGE)))
        put("hasPrevious", conversation.messages.size > PAGE)
    }

    /** Basic appUserId:sessionToken, or a Bearer JWT that logged in. */
    private fun authorize(request: Request): AppUser? {
        val header = request.getHeader("Authorization") ?: return null
        bearer(request)?.let { return jwts[it]?.let { id -> users[id] } }
        if (!header.startsWith("Basic ")) return null
        val (id, token) = String(Base64.getDecoder().decode(header.removePrefix("Basic "))).split(":", limit = 2).takeIf { it.size == 2 } ?: return null
        return users[id]?.takeIf { it.sessionToken == token }
    }

    private fun bearer(request: Request) =
        request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.takeIf { it.isNotEmpty() }

    private fun ok(body: JsonObject) = Reply(200, body.toString())

    private fun status(code: Int, error: String) = Reply(code, buildJsonObject { put("error", error) }.toString())

    private fun JsonElement.str() = jsonPrimitive.content

    /** Bayeux over the socket: handshake, subscribe to one app user's channel, connect, disconnect. */
    inner class FayeSocket(private val output: OutputStream) {
        fun send(text: String) = synchronized(output) {
            val payload = text.toByteArray()
            output.write(0x81)
            when {
                payload.size < 126 -> output.write(payload.size)
                payload.size < 65536 -> { output.write(126); output.write(payload.size shr 8); output.write(payload.size and 0xff) }
                else -> { output.write(127); for (shift in 56 downTo 0 step 8) output.write((payload.size.toLong() shr shift).toInt() and 0xff) }
            }
            output.write(payload)
            output.flush()
        }

        /** Reads client frames (always masked) until the socket closes. */
        fun run(input: DataInputStream) {
            try {
                while (true) {
                    // Continuation frames (opcode 0) are read and dropped, so a fragmented message
                    // is lost, where a websocket server reassembles it.
                    val opcode = input.read().takeIf { it >= 0 }?.and(0x0f) ?: break
                    val second = input.read()
                    var length = (second and 0x7f).toLong()
                    if (length == 126L) length = input.readUnsignedShort().toLong()
                    else if (length == 127L) length = input.readLong()
                    // An unmasked client frame is accepted here with a zero mask, where a
                    // websocket server must close the connection.
                    val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
                    val payload = ByteArray(length.toInt()).also { input.readFully(it) }
                    for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                    when (opcode) {
                        1 -> onMessage(this, String(payload))
                        8 -> { synchronized(output) { output.write(byteArrayOf(0x88.toByte(), 0)); output.flush() }; break }
                        9 -> synchronized(output) { output.write(0x8a); output.write(payload.size); output.write(payload); output.flush() }
                    }
                }
            } catch (e: IOException) {
                // The client went away.
            } finally {
                subscribers.values.forEach { it -= this }
            }
        }

        private fun onMessage(webSocket: FayeSocket, text: String) {
            val replies = synchronized(this@ConversationsServer) { json.parseToJsonElement(text).jsonArray.map { handle(webSocket, it.jsonObject) } }
            // As a Faye server does, a connect is held and answered when its hold ends; the client then connects again.
            val (connects, others) = replies.partition { it["channel"]?.str() == "/meta/connect" }
            if (others.isNotEmpty()) webSocket.send(JsonArray(others).toString())
            for (reply in connects) connectHold.schedule(timerTask { runCatching { webSocket.send(JsonArray(listOf(reply)).toString()) } }, CONNECT_HOLD_MS)
        }

        private fun handle(webSocket: FayeSocket, message: JsonObject): JsonObject {
            val channel = message["channel"]?.str() ?: ""
            var successful = true
            var error: String? = null
            var clientId = message["clientId"]?.str()
            // No clientId is checked: a Faye server answers 401::Unknown client to a message from
            // a client it did not hand that clientId.
            when (channel) {
                "/meta/handshake" -> clientId = newId()
                "/meta/subscribe" -> {
                    val subscription = message["subscription"]?.str() ?: ""
                    val ext = message["ext"] as? JsonObject
                    val user = ext?.get("appUserId")?.str()?.let { users[it] }
                    val allowed = user != null && subscription == userChannel(user.appId, user.id) &&
                        (ext["sessionToken"]?.str() == user.sessionToken || ext["jwt"]?.str()?.let { jwts[it] } == user.id)
                    if (allowed) subscribers.getOrPut(subscription) { CopyOnWriteArraySet() } += webSocket
                    else { successful = false; error = "403::Forbidden" }
                }
                "/meta/connect" -> {}
                "/meta/disconnect" -> subscribers.values.forEach { it -= webSocket }
                else -> { successful = false; error = "400::Unknown channel" }
            }
            // Replies carry no version or advice, though a Bayeux handshake reply includes the
            // version and a Faye server also sends advice to steer reconnects.
            return buildJsonObject {
                put("channel", channel)
                put("successful", successful)
                clientId?.let { put("clientId", it) }
                message["id"]?.let { put("id", it) }
                message["subscription"]?.let { put("subscription", it) }
                error?.let { put("error", it) }
                if (channel == "/meta/handshake") put("supportedConnectionTypes", buildJsonArray { add(JsonPrimitive("websocket")) })
            }
        }
    }

    companion object {
        const val PAGE = 50
        const val CONNECT_HOLD_MS = 45_000L
        private val connectHold = Timer(true)

        /** The server started last (the start's `chat` commands play its agent). */
        @JvmStatic
        @Volatile
        var started: ConversationsServer? = null
            private set

        fun userChannel(appId: String, appUserId: String) = "/sdk/apps/$appId/appusers/$appUserId"

        private fun newId() = UUID.randomUUID().toString().replace("-", "").take(24)
    }
}

fun main(args: Array<String>) {
    val server = ConversationsServer(args.firstOrNull()?.toInt() ?: 0)
    println("conversations server at " + server.baseUrl)
    while (true) {
        val line = readlnOrNull() ?: break
        val (conversationId, text) = line.trim().split(" ", limit = 2).takeIf { it.size == 2 } ?: continue
        println(runCatching { server.agentReply(conversationId, text) }.getOrElse { it.message })
    }
}
