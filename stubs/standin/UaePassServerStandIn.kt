// Stand-in for the UAE Pass servers (identity hub and e-sign), which can't be had: one HTTP server on
// 127.0.0.1 that serves idshub/authorize, idshub/token, idshub/userinfo, v2/signature/start,
// request and sign, the signer_processes path and document downloads. It issues one-use codes and
// access tokens, keeps the user's profile, keeps the documents it is given and signs them. The
// authorize page also plays the UAE Pass app (a sign-in service): it approves the kept user at once.
// Point the SDK at it with the system property uaepass.base.url=baseUrl().
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONObject

class UaePassServerStandIn(
    /** The signed-in user's profile, as userinfo returns it. */
    val profile: Map<String, String> = mapOf("sub" to "UAEPASS-1", "fullnameEN" to "Test User", "email" to "user@example.org"),
) : AutoCloseable {
    private class Code(val clientId: String, val redirectUri: String, val scope: String)
    private class Transaction(val certType: String, val signIdentityId: String) {
        var document: ByteArray? = null
        var signed: ByteArray? = null
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val codes = HashMap<String, Code>()
    /** Access tokens issued, with the scope each grants. */
    val tokens = HashMap<String, String>()
    private val transactions = HashMap<String, Transaction>()
    private val documents = HashMap<String, ByteArray>()

    init {
        server.createContext("/") { exchange ->
            val reply = try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                Reply(400, json("error" to "invalid_request", "error_description" to "${e.message}"))
            }
            reply.location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.responseHeaders.add("Content-Type", reply.type)
            val bytes = reply.body
            exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
    }

    fun baseUrl() = "http://127.0.0.1:${server.address.port}/"

    private class Reply(
        val code: Int,
        val body: ByteArray = ByteArray(0),
        val type: String = "application/json",
        val location: String? = null,
    )

    private fun json(vararg pairs: Pair<String, Any?>) = JSONObject(pairs.toMap()).toString().toByteArray()

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.trimStart('/')
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        return when {
            path == "idshub/authorize" -> authorize(query)
            path == "idshub/token" && exchange.requestMethod == "POST" ->
                token(form(exchange.requestBody.readBytes().toString(Charsets.UTF_8)))
            // Any issued token reads the whole profile whatever its scope, while an OpenID
            // userinfo endpoint gives only the claims the scope grants.
            path == "idshub/userinfo" -> bearer(exchange)?.let { Reply(200, JSONObject(profile).toString().toByteArray()) }
                ?: Reply(401, json("error" to "invalid_token"))
            path == "v2/signature/start" -> start(query)
            path == "v2/signature/request" && exchange.requestMethod == "PUT" -> request(query, parts(exchange))
            path == "v2/signature/sign" && exchange.requestMethod == "POST" ->
                sign(exchange.requestHeaders.getFirst("X-SIGN-ACCESSTOKEN"), query, parts(exchange))
            path == "trustedx-resources/esignsp/v2/signer_processes" && exchange.requestMethod == "POST" ->
                signerProcess(parts(exchange))
            path.startsWith("documents/") -> if (bearer(exchange) == null) {
                Reply(401, json("error" to "invalid_token"))
            } else {
                documents[path.removePrefix("documents/")]?.let { Reply(200, it, "application/pdf") }
                    ?: Reply(404, json("error" to "not_found"))
            }
            else -> Reply(404, json("error" to "not_found"))
        }
    }

    private fun authorize(query: Map<String, String>): Reply {
        val clientId = query["client_id"].orEmpty()
        val redirectUri = query["redirect_uri"].orEmpty()
        // Authorize errors answer 400 here even for a known client and redirect URI, where OAuth
        // sends them back to the redirect URI.
        if (clientId.isEmpty() || redirectUri.isEmpty() || query["response_type"] != "code") {
            return Reply(400, json("error" to "invalid_request"))
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Code(clientId, redirectUri, query["scope"].orEmpty())
        val separator = if ('?' in redirectUri) '&' else '?'
        val state = URLEncoder.encode(query["state"].orEmpty(), "UTF-8")
        return Reply(302, location = "$redirectUri${separator}code=$code&state=$state")
    }

    private fun token(body: Map<String, String>): Reply {
        if (body["grant_type"] != "authorization_code") return Reply(400, json("error" to "unsupported_grant_type"))
        // No client secret is checked and codes never expire, while an OAuth token endpoint
        // authenticates a client that holds a secret and lets codes lapse.
        val code = codes.remove(body["code"].orEmpty())
        if (code == null || code.redirectUri != body["redirect_uri"] || code.clientId != body["client_id"]) {
            return Reply(400, json("error" to "invalid_grant"))
        }
        val token = UUID.randomUUID().toString()
        // Tokens never lapse here, though the reply says expires_in 3600 seconds.
        tokens[token] = code.scope
        return Reply(200, json("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600, "scope" to code.scope))
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.takeIf { it in tokens }

    private fun start(query: Map<String, String>): Reply {
        val certType = query["certType"] ?: return Reply(400, json("error" to "certType missing"))
        val txId = UUID.randomUUID().toString()
        val transaction = Transaction(certType, UUID.randomUUID().toString())
        transactions[txId] = transaction
        return Reply(200, json("txId" to txId, "signIdentityId" to transaction.signIdentityId, "certType" to certType))
    }

    /** Takes the document to sign and answers with the URL where its signed copy will be. */
    private fun request(query: Map<String, String>, parts: Map<String, ByteArray>): Reply {
        val transaction = transaction(query, parts) ?: return Reply(404, json("error" to "unknown transaction"))
        transaction.document = parts["file"] ?: return Reply(400, json("error" to "file missing"))
        return Reply(200, "${baseUrl()}documents/${text(parts, "txId")}".toByteArray(), "text/plain")
    }

    /** Signs the requested document for the holder of the access token. */
    private fun sign(accessToken: String?, query: Map<String, String>, parts: Map<String, ByteArray>): Reply {
        if (accessToken == null || accessToken !in tokens) return Reply(401, json("error" to "invalid_token"))
        val transaction = transaction(query, parts) ?: return Reply(404, json("error" to "unknown transaction"))
        val document = transaction.document ?: return Reply(409, json("error" to "no document requested"))
        val algorithm = text(parts, "digestAlgorithm").ifEmpty { "SHA-256" }
        val digest = MessageDigest.getInstance(algorithm).digest(document).joinToString("") { "%02x".format(it) }
        // The signature is a text line appended after the document's bytes, not a PDF digital
        // signature backed by a certificate as the real e-sign service makes.
        val signed = document + "\n%signature ${profile["sub"]} ${transaction.certType} $algorithm $digest\n".toByteArray()
        transaction.signed = signed
        documents[text(parts, "txId")] = signed
        return Reply(200, json("status" to "SIGNED", "txId" to text(parts, "txId"), "digest" to digest))
    }

    private fun transaction(query: Map<String, String>, parts: Map<String, ByteArray>): Transaction? =
        transactions[text(parts, "txId")]?.takeIf {
            it.certType == query["certType"] && it.signIdentityId == text(parts, "signIdentityId")
        }

    /**
     * Unlike a real signer process, nothing in the process JSON but process_type is used: the
     * document is kept at once as its own pending sign task, with no signer or validation.
     */
    private fun signerProcess(parts: Map<String, ByteArray>): Reply {
        val process = JSONObject(text(parts, "process"))
        val document = parts["document"] ?: return Reply(400, json("error" to "document missing"))
        val id = UUID.randomUUID().toString()
        documents[id] = document
        val url = "${baseUrl()}documents/$id"
        val model = JSONObject()
            .put("id", id)
            .put("self", "${baseUrl()}trustedx-resources/esignsp/v2/signer_processes/$id")
            .put("process_type", process.optString("process_type"))
            .put("tasks", JSONObject().put("pending", JSONArray().put(JSONObject().put("type", "sign").put("id", id).put("url", url))))
            .put("documents", JSONArray().put(JSONObject().put("url", url)))
        return Reply(200, model.toString().toByteArray())
    }

    private fun text(parts: Map<String, ByteArray>, name: String) = parts[name]?.toString(Charsets.UTF_8).orEmpty()

    private fun parts(exchange: HttpExchange): Map<String, ByteArray> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        val reader = MultipartReader(exchange.requestBody.source().buffer(), boundary)
        val parts = HashMap<String, ByteArray>()
        while (true) {
            val part = reader.nextPart() ?: break
            val name = part.headers["Content-Disposition"].orEmpty().substringAfter("name=\"").substringBefore('"')
            parts[name] = part.body.readByteArray()
        }
        return parts
    }

    private fun form(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    override fun close() = server.stop(0)
}
