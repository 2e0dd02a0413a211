// Stand-in for the OpenID sign-in provider that the AppAuth plugin's discovery URL names (a
// sign-in service, which can't be had): one HTTP server on 127.0.0.1 serving the discovery
// document, /authorize and /token. The authorize page plays the user signing in with the account
// at once: it keeps the code it issues with the client, redirect URI and nonce, and redirects to
// the redirect URI with the code and state. /token exchanges a code once for an access token and
// an ID token (an unsigned JWT naming the account, the client and the nonce).
// AppAuth's requests reach it through the system property appauth.server=baseUrl().
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

class SignInProviderStandIn(private val account: String = "user@example.org") : AutoCloseable {
    private class Code(val clientId: String, val redirectUri: String, val nonce: String)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val codes = HashMap<String, Code>()

    init {
        server.createContext("/") { exchange ->
            val (status, location, body) = try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                Triple(400, null, json("error" to "invalid_request", "error_description" to "${e.message}"))
            }
            location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.responseHeaders.add("Content-Type", "application/json")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
    }

    fun baseUrl() = "http://127.0.0.1:${server.address.port}/"

    private fun json(vararg pairs: Pair<String, Any?>) = JSONObject(pairs.toMap()).toString()

    private fun route(exchange: HttpExchange): Triple<Int, String?, String> {
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        // The document names only the issuer and two endpoints, while OpenID Connect Discovery
        // also requires jwks_uri and the supported response types, subject types and ID token
        // signing algorithms.
        return when (exchange.requestURI.path) {
            "/.well-known/openid-configuration" -> Triple(200, null, json(
                "issuer" to baseUrl().removeSuffix("/"),
                "authorization_endpoint" to "${baseUrl()}authorize",
                "token_endpoint" to "${baseUrl()}token",
            ))
            "/authorize" -> authorize(query)
            "/token" -> if (exchange.requestMethod == "POST") {
                token(form(exchange.requestBody.readBytes().toString(Charsets.UTF_8)))
            } else {
                Triple(405, null, "")
            }
            else -> Triple(404, null, json("error" to "not_found"))
        }
    }

    private fun authorize(query: Map<String, String>): Triple<Int, String?, String> {
        val clientId = query["client_id"].orEmpty()
        val redirectUri = query["redirect_uri"].orEmpty()
        // Errors answer 400 JSON here even for a usable client and redirect URI, where an OAuth
        // server sends such errors back to the redirect URI.
        if (clientId.isEmpty() || redirectUri.isEmpty() || query["response_type"] != "code") {
            return Triple(400, null, json("error" to "invalid_request"))
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Code(clientId, redirectUri, query["nonce"].orEmpty())
        val separator = if ('?' in redirectUri) '&' else '?'
        return Triple(302, "$redirectUri${separator}code=$code&state=${URLEncoder.encode(query["state"].orEmpty(), "UTF-8")}", "")
    }

    private fun token(body: Map<String, String>): Triple<Int, String?, String> {
        if (body["grant_type"] != "authorization_code") return Triple(400, null, json("error" to "unsupported_grant_type"))
        // Codes never expire here and no code_verifier is checked, where an OAuth server lets
        // codes lapse soon and checks PKCE when a code_challenge was sent.
        val code = codes.remove(body["code"].orEmpty())
        if (code == null || code.redirectUri != body["redirect_uri"] || code.clientId != body["client_id"]) {
            return Triple(400, null, json("error" to "invalid_grant"))
        }
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject(mapOf("iss" to baseUrl().removeSuffix("/"), "aud" to code.clientId, "sub" to account,
            "email" to account, "nonce" to code.nonce, "iat" to now, "exp" to now + 3600))
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val idToken = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toString().toByteArray()) + "."
        return Triple(200, null, json("access_token" to UUID.randomUUID().toString(), "id_token" to idToken,
            "token_type" to "Bearer", "expires_in" to 3600))
    }

    private fun form(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    override fun close() = server.stop(0)
}
