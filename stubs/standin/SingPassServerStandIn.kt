// Stand-in for the Singpass authorization server, which can't be had: serves /authorize on
// 127.0.0.1 for the PKCE authorization code request (S256) and plays the user approving at once:
// it keeps the code it issues with the client, redirect, challenge and nonce, and redirects to the
// redirect_uri with the code and state, or with error=invalid_request when the request lacks a part.
// The login's authorizationUrl names authorizeUrl(); the start listens on port 47610 or -Dsingpass.port.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

class SingPassServerStandIn(port: Int = 0) : AutoCloseable {
    class Code(val clientId: String, val redirectUri: String, val codeChallenge: String, val nonce: String, val loginHint: String)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The codes issued and not yet used. */
    val codes = HashMap<String, Code>()

    init {
        server.createContext("/authorize") { exchange -> authorize(exchange) }
        server.start()
    }

    fun authorizeUrl() = "http://127.0.0.1:${server.address.port}/authorize"

    private fun authorize(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        fun one(key: String) = query[key].orEmpty()
        // Any redirect_uri and client_id are taken: an authorization server checks that the client
        // is registered with that redirect URI and does not redirect errors to one it has not
        // verified.
        val redirect = one("redirect_uri")
        if (redirect.isEmpty()) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        val missing = listOf("client_id", "state", "code_challenge").filter { one(it).isEmpty() }
        val result = when {
            one("response_type") != "code" -> mapOf("error" to "unsupported_response_type")
            one("code_challenge_method") != "S256" || missing.isNotEmpty() ->
                mapOf("error" to "invalid_request", "error_description" to "Missing or invalid ${missing.ifEmpty { listOf("code_challenge_method") }.joinToString(",")}")
            else -> {
                // The code is only kept: no token endpoint is served to redeem it, and it never
                // expires.
                val code = UUID.randomUUID().toString()
                synchronized(this) { codes[code] = Code(one("client_id"), redirect, one("code_challenge"), one("nonce"), one("login_hint")) }
                mapOf("code" to code)
            }
        } + ("state" to one("state"))
        val location = redirect + (if ('?' in redirect) "&" else "?") +
            result.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    override fun close() = server.stop(0)
}
