// Stand-in for the KYC SDK server's reusable ID (part of KycServer): reusable-ID accounts by email,
// the codes sent to them, the sessions their confirmation opens, the terms each accepted, the
// one-time codes that sign the ID's web pages in, and the documents shared with an applicant.
package com.ixrevan.sns.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KycSumsubIdServer(private val respond: (HttpExchange, Int, kotlinx.serialization.json.JsonElement) -> Unit) {

    /** A document a reusable ID holds. */
    class Document(val id: String, val idDocType: String, val country: String)

    /** A reusable ID: its documents, whether its terms were accepted, the last code sent and the wrong tries at it. */
    class Account(val email: String) {
        val documents = mutableListOf<Document>()
        var agreementsAccepted = false
        var code: String? = null
        var attempts = 0
    }

    companion object {
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        const val TERMS_URL = "https://example.org/reusable-id/terms"
    }

    val accounts = ConcurrentHashMap<String, Account>()
    /** Session token to its account's email. */
    private val sessions = ConcurrentHashMap<String, String>()
    /** One-time web sign-in code to its session token. */
    private val oauthCodes = ConcurrentHashMap<String, String>()
    /** Applicant id to the ids of the documents shared with it. */
    val shared = ConcurrentHashMap<String, List<String>>()
    private val random = SecureRandom()

    init {
        // -Dixrevan.sns.sumsubIdAccounts=ann@example.org=PASSPORT:DEU+DRIVERS:FRA;... makes reusable IDs with their documents.
        System.getProperty("ixrevan.sns.sumsubIdAccounts")?.split(';')?.filter { '=' in it }?.forEach { entry ->
            val (email, documents) = entry.split('=', limit = 2)
            addAccount(email.trim(), documents.split('+').filter { ':' in it }.associate { it.substringBefore(':').trim() to it.substringAfter(':').trim() })
        }
    }

    /** Makes a reusable ID for [email] holding documents of [idDocTypes] (type to country). */
    fun addAccount(email: String, idDocTypes: Map<String, String>) = Account(email).also { account ->
        idDocTypes.forEach { (type, country) -> account.documents += Document(UUID.randomUUID().toString(), type, country) }
        accounts[email.lowercase()] = account
    }

    /** The last code sent to [email], as its mailbox would show it. */
    fun lastCode(email: String): String? = accounts[email.lowercase()]?.code

    fun handle(exchange: HttpExchange, applicant: KycServer.Applicant, method: String, path: String, body: String): Boolean {
        val route = "$method $path"
        if (!path.startsWith("/resources/sdk/sumsubId/")) return false
        val request = if (method == "POST" && body.isNotBlank()) Json.parseToJsonElement(body).jsonObject else null
        val account = exchange.requestHeaders.getFirst("X-Sumsub-Id-Token")?.let { sessions[it] }?.let { accounts[it] }
        when {
            route == "POST /resources/sdk/sumsubId/authCode" -> {
                val email = request?.get("email")?.jsonPrimitive?.content.orEmpty().lowercase()
                if (!EMAIL.matches(email)) return bad(exchange, "Not a valid email")
                // An email without a reusable ID gets a new, empty one.
                val target = accounts.getOrPut(email) { Account(email) }
                target.code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
                target.attempts = 0
                // In this stub the code is never emailed. It is only passed to KycServer.tell and
                // read back through lastCode.
                KycServer.tell("code sent", "to" to "email $email", "code" to target.code!!)
                respond(exchange, 200, buildJsonObject { put("codeLength", 6) })
            }
            route == "POST /resources/sdk/sumsubId/authCode/confirm" -> {
                val target = accounts[request?.get("email")?.jsonPrimitive?.content.orEmpty().lowercase()]
                if (target?.code == null) return bad(exchange, "No code was sent")
                if (request?.get("code")?.jsonPrimitive?.content != target.code) {
                    // Three wrong tries use the code up.
                    if (++target.attempts >= 3) target.code = null
                    return bad(exchange, "Invalid code")
                }
                target.code = null
                val token = "sid-" + UUID.randomUUID()
                sessions[token] = target.email
                respond(exchange, 200, buildJsonObject {
                    put("token", token)
                    put("agreementsAccepted", target.agreementsAccepted)
                })
            }
            account == null -> respond(exchange, 401, buildJsonObject { put("description", "Reusable ID not signed in") })
            route == "POST /resources/sdk/sumsubId/oauthCode" -> {
                val code = UUID.randomUUID().toString()
                oauthCodes[code] = exchange.requestHeaders.getFirst("X-Sumsub-Id-Token")
                respond(exchange, 200, buildJsonObject { put("code", code) })
            }
            route == "GET /resources/sdk/sumsubId/agreements" -> respond(exchange, 200, buildJsonObject {
                put("title", "Reusable ID terms")
                put("text", "I agree to keep my documents in my reusable ID and to share them when I choose.")
                put("url", TERMS_URL)
            })
            route == "POST /resources/sdk/sumsubId/agreements/accept" -> {
                account.agreementsAccepted = true
                respond(exchange, 200, buildJsonObject { put("ok", 1) })
            }
            !account.agreementsAccepted -> bad(exchange, "Terms not accepted")
            route == "GET /resources/sdk/sumsubId/documents" -> respond(exchange, 200, buildJsonObject {
                put("documents", buildJsonArray {
                    account.documents.forEach { add(buildJsonObject { put("id", it.id); put("idDocType", it.idDocType); put("country", it.country) }) }
                })
            })
            route == "POST /resources/sdk/sumsubId/documents/share" -> {
                val ids = request?.get("documents")?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
                if (ids.isEmpty() || ids.any { id -> account.documents.none { it.id == id } }) return bad(exchange, "No such documents")
                shared[applicant.id] = ids
                // The shared documents stand for the step's own.
                applicant.documents.keys.filter { it.contains("SUMSUB_ID") }.forEach { applicant.documents[it] = "submitted" }
                respond(exchange, 200, buildJsonObject { put("ok", 1) })
            }
            else -> return false
        }
        return true
    }

    /** The ID's web pages (GET /sumsubId/web/...): signed in by the one-time code in the cookie, used once. */
    fun handleWeb(exchange: HttpExchange, path: String, send: (Int, String) -> Unit) {
        val code = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(';').map { it.trim().split('=', limit = 2) }
            .firstOrNull { it[0] == "sumsubid_oauth" }?.getOrNull(1)
        val email = code?.let { oauthCodes.remove(it) }?.let { sessions[it] }
        when {
            path == "/sumsubId/web/about" -> send(200, "<html><body><h1>Reusable ID</h1><p>Verify once, share your documents with the services you choose.</p></body></html>")
            email == null -> send(401, "<html><body>Sign in to your reusable ID.</body></html>")
            else -> send(200, "<html><body><h1>$email</h1><p>Your reusable ID holds ${accounts[email]?.documents?.size ?: 0} documents. Add one to share it.</p></body></html>")
        }
    }

    private fun bad(exchange: HttpExchange, description: String): Boolean {
        respond(exchange, 400, buildJsonObject { put("description", description) })
        return true
    }
}
