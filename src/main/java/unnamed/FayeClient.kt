/*
 * openConnection creates the socket, then suspends on a CompletableDeferred that the socket
 * listener completes. onOpen sends the handshake; the handshake reply supplies a clientId and
 * triggers a subscribe plus a first connect; the subscribe reply ends the wait. Each connect reply
 * sends the next connect, and messages on the user's channel go to onEvent. socket, clientId and
 * the state flow are shared between the caller and OkHttp's listener thread, and disconnect undoes
 * everything.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The realtime connection: a Bayeux (Faye) client over the websocket at settings.baseUrl + "faye".
 * It handshakes, subscribes to the app user's channel with the user's credentials in ext
 * ({"appUserId", "sessionToken"} or {"appUserId", "jwt"}), and hands the data of every message
 * published on that channel to onEvent.
 */
class FayeClient(
    val settings: RealtimeSettings,
    private val appId: String,
    private val credentials: JsonObject,
    private val httpClient: OkHttpClient,
    val scope: CoroutineScope,
    private val onEvent: (JsonObject) -> Unit,
) {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Starts as DISCONNECTED; written from OkHttp's listener thread as well as from the caller.
     */
    private val mutableState = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    val connectionState: StateFlow<ConnectionStatus> = mutableState

    /** The coroutine running openConnection, while one does. */
    var connectJob: Job? = null
    private var socket: WebSocket? = null
    private var clientId: String? = null

    /**
     * e.g. appId "a1" and appUserId "u9" give "/sdk/apps/a1/appusers/u9"; without appUserId,
     * reading this throws a NullPointerException. Incoming messages are also matched against it to
     * find events.
     */
    private val channel: String
        get() = "/sdk/apps/$appId/appusers/" + credentials["appUserId"]!!.jsonPrimitive.content

    /**
     * Opens the socket and suspends until the subscription is accepted; a refused handshake or
     * subscription, or a failed socket, leaves the state DISCONNECTED and throws.
     */
    suspend fun openConnection() {
        // Holds the caller's Job so the connection attempt can be cancelled from outside while it
        // waits; it is cleared in finally.
        connectJob = coroutineContext[Job]
        mutableState.value = ConnectionStatus.CONNECTING_REALTIME
        // Only the first completion counts and later ones are ignored, so a close after a
        // successful subscribe changes only the state.
        val subscribed = CompletableDeferred<Unit>()
        val request = Request.Builder().url(settings.baseUrl + "faye").build()
        socket = httpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The handshake goes first because every later message needs the clientId it
                // returns.
                webSocket.send(
                    """[{"channel":"/meta/handshake","version":"1.0","supportedConnectionTypes":["websocket"]}]"""
                )
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                for (element in json.parseToJsonElement(text).jsonArray) {
                    val message = element.jsonObject
                    // A message without a successful field counts as successful.
                    val successful = message["successful"]?.jsonPrimitive?.booleanOrNull ?: true
                    when (message["channel"]?.jsonPrimitive?.content) {
                        "/meta/handshake" -> if (successful) {
                            val id = message["clientId"]!!.jsonPrimitive.content
                            clientId = id
                            // The subscribe and the first connect travel together in one array
                            // frame.
                            webSocket.send(
                                "[" + json.encodeToString(SubscribeRequest(id, channel, credentials)) + "," +
                                    json.encodeToString(ConnectRequest(id, null)) + "]"
                            )
                        } else {
                            subscribed.completeExceptionally(IllegalStateException("Faye handshake refused"))
                        }
                        "/meta/subscribe" -> if (successful) {
                            // The state becomes CONNECTED_REALTIME only after the subscription,
                            // not after the handshake.
                            mutableState.value = ConnectionStatus.CONNECTED_REALTIME
                            subscribed.complete(Unit)
                        } else {
                            subscribed.completeExceptionally(
                                IllegalStateException("Faye subscription refused: " + message["error"])
                            )
                        }
                        "/meta/connect" -> if (successful) {
                            // Each successful connect reply sends the next connect; once
                            // disconnect has cleared clientId, the loop stops.
                            clientId?.let { webSocket.send("[" + json.encodeToString(ConnectRequest(it, null)) + "]") }
                        }
                        // Published data that is not a JSON object is dropped.
                        channel -> (message["data"] as? JsonObject)?.let(onEvent)
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                mutableState.value = ConnectionStatus.DISCONNECTED
                subscribed.completeExceptionally(IllegalStateException("Faye socket closed"))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                mutableState.value = ConnectionStatus.DISCONNECTED
                subscribed.completeExceptionally(t)
            }
        })
        try {
            subscribed.await()
        } catch (e: Throwable) {
            // Any failure, including cancellation of the caller, closes the socket before the
            // exception is rethrown.
            disconnect()
            throw e
        } finally {
            connectJob = null
        }
    }

    fun disconnect() {
        // A second call, or one made before openConnection, returns here.
        val webSocket = socket ?: return
        socket = null
        // The disconnect message is sent only if the handshake supplied a clientId.
        clientId?.let { webSocket.send("[" + json.encodeToString(DisconnectRequest(it, null)) + "]") }
        clientId = null
        webSocket.close(1000, null)
        // Set at once rather than waiting for onClosed.
        mutableState.value = ConnectionStatus.DISCONNECTED
    }
}
