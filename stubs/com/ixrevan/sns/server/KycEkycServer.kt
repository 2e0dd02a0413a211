// Stand-in for the KYC SDK server's eKYC checks (part of KycServer): the sources of each country,
// a check of the applicant's fields against a source, and its confirmation: a code sent to the
// applicant (three wrong tries reject it), the source's own login page or the eID card read by the
// eID library, whose answers the SDK polls.
package com.ixrevan.sns.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KycEkycServer(private val respond: (HttpExchange, Int, JsonElement) -> Unit) {

    /** A source of a country for the step [idDocSetType]: "otp" or "oauth", and the fields it checks. */
    class Source(val id: String, val country: String, val idDocSetType: String, val confirmationType: String, val fields: List<String>)

    /** A check waiting for its confirmation. */
    class Check(val id: String, val applicantId: String, val idDocSetType: String, val source: Source, val code: String?) {
        /** The eID session's token, which the eID library sends back with the card's data. */
        val mobileToken = UUID.randomUUID().toString()
        var attempts = 0
        var status = "pending"
    }

    val sources: MutableList<Source> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        // -Dixrevan.sns.ekycSources=ID:COUNTRY:STEP:otp|oauth|eid[:FIELD+FIELD];... : the sources a start offers.
        System.getProperty("ixrevan.sns.ekycSources")?.split(';')?.filter { it.count { c -> c == ':' } >= 3 }?.forEach { entry ->
            val parts = entry.split(':')
            sources += Source(parts[0], parts[1], parts[2], parts[3], parts.getOrNull(4)?.split('+')?.filter { it.isNotEmpty() }.orEmpty())
        }
    }
    private val checks = ConcurrentHashMap<String, Check>()
    private val random = SecureRandom()

    /** What the eID library read from each applicant's card. */
    val eidData = ConcurrentHashMap<String, JsonObject>()

    /**
     * The eID server's part, called by the eID library without the SDK's token: the card's data for
     * the session [checkId] approves its check.
     */
    fun handleEid(exchange: HttpExchange, path: String, body: String) {
        val check = checks[path.removePrefix("/ekyc/eid/")]
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        if (check == null || request?.get("mobileToken")?.jsonPrimitive?.content != check.mobileToken) {
            bad(exchange, "Unknown eID session")
            return
        }
        synchronized(check) {
            eidData[check.applicantId] = request["data"]?.jsonObject ?: JsonObject(emptyMap())
            if (check.status == "pending") check.status = "approved"
        }
        respond(exchange, 200, buildJsonObject { put("ok", 1) })
    }

    /** The code last sent to each applicant (what reaches their phone). */
    val sentCodes = ConcurrentHashMap<String, String>()

    /** The link the browser opens: the source's login page for [checkId]; [approve] is the applicant's answer there. */
    fun oauthPage(checkId: String, approve: Boolean) {
        val check = checks.getValue(checkId)
        synchronized(check) { if (check.status == "pending") check.status = if (approve) "approved" else "rejected" }
    }

    /**
     * The source's own pages, opened in the browser: its login page approves the check at once (the
     * applicant signs in there) and sends the browser on to the callback page.
     */
    fun handlePage(exchange: HttpExchange, path: String) {
        val check = checks[path.substringAfterLast('/')]
        val page = when {
            check == null -> "<html><body>No such check</body></html>"
            path.startsWith("/ekyc/oauth/") -> {
                oauthPage(check.id, true)
                exchange.responseHeaders.add("Location", path.replace("/ekyc/oauth/", "/ekyc/callback/"))
                null
            }
            else -> "<html><body>Signed in to ${check.source.id}: go back to the app.</body></html>"
        }
        val bytes = page.orEmpty().toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html")
        exchange.sendResponseHeaders(if (check == null) 404 else if (page == null) 302 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The config part msdkInit hands out: the sources by country. */
    fun configJson(): JsonObject = buildJsonObject {
        put("ekycSources", buildJsonObject {
            for ((country, list) in sources.toList().groupBy { it.country }) put(country, buildJsonArray {
                list.forEach { source ->
                    add(buildJsonObject {
                        put("id", source.id)
                        put("field", source.idDocSetType)
                        put("confirmationType", source.confirmationType)
                        put("fields", buildJsonArray { source.fields.forEach { add(JsonPrimitive(it)) } })
                    })
                }
            })
        })
    }

    fun handle(exchange: HttpExchange, applicant: KycServer.Applicant, baseUrl: String, method: String, path: String, query: String?, body: String): Boolean {
        val prefix = "/resources/applicants/${applicant.id}/ekyc/"
        if (method != "POST" || !path.startsWith(prefix)) return false
        val setType = query.orEmpty().split('&').firstOrNull { it.startsWith("idDocSetType=") }?.substringAfter('=')
        val request = Json.parseToJsonElement(body.ifEmpty { "{}" }).jsonObject
        when {
            path == prefix + "submit" -> {
                if (setType == null || applicant.documents[setType] == null) return bad(exchange, "No eKYC step $setType")
                val entity = request["ekycEntity"]?.jsonObject.orEmpty()
                val sourceId = entity["source"]?.jsonPrimitive?.content
                if (sourceId == null) {
                    // An empty entity asks where the applicant's open check of the step stands.
                    val check = checks.values.lastOrNull { it.applicantId == applicant.id && it.idDocSetType == setType }
                        ?: return bad(exchange, "No eKYC check to follow")
                    return answer(exchange, applicant, check)
                }
                val country = entity["country"]?.jsonPrimitive?.content
                val source = sources.firstOrNull { it.id == sourceId && it.country == country && it.idDocSetType == setType }
                    ?: return bad(exchange, "No source $sourceId in $country")
                val fields = entity["fields"]?.jsonObject.orEmpty()
                source.fields.firstOrNull { fields[it]?.jsonPrimitive?.content.isNullOrBlank() }?.let { return bad(exchange, "Field $it is required") }
                val code = if (source.confirmationType == "otp") (0 until 6).joinToString("") { random.nextInt(10).toString() } else null
                val check = Check(UUID.randomUUID().toString(), applicant.id, setType, source, code)
                checks[check.id] = check
                code?.let { sentCodes[applicant.id] = it; KycServer.tell("code sent", "to" to "source ${source.id}", "code" to it) }
                respond(exchange, 200, checkJson(check, baseUrl))
            }
            path.startsWith(prefix + "confirm/") -> {
                val check = checks[path.removePrefix(prefix + "confirm/")]?.takeIf { it.applicantId == applicant.id && it.code != null }
                    ?: return bad(exchange, "No such confirmation")
                val code = request["data"]?.jsonObject?.get("code")?.jsonPrimitive?.content
                if (check.status != "pending") return bad(exchange, "The confirmation is ${check.status}")
                if (code != check.code) {
                    // The third wrong code closes the check as rejected.
                    if (++check.attempts < 3) return bad(exchange, "Invalid code")
                    check.status = "rejected"
                    return answer(exchange, applicant, check)
                }
                check.status = "approved"
                answer(exchange, applicant, check)
            }
            else -> return false
        }
        return true
    }

    /** The check's state; an approved one submits the applicant's step. */
    private fun answer(exchange: HttpExchange, applicant: KycServer.Applicant, check: Check): Boolean {
        if (check.status == "approved") applicant.documents[check.idDocSetType] = "submitted"
        respond(exchange, 200, buildJsonObject {
            put("confirmationId", check.id)
            put("confirmationType", check.source.confirmationType)
            put("status", when (check.status) { "approved" -> "completed"; "rejected" -> "rejected"; else -> "pending" })
        })
        return true
    }

    private fun checkJson(check: Check, baseUrl: String) = buildJsonObject {
        put("confirmationId", check.id)
        put("confirmationType", check.source.confirmationType)
        put("status", "pending")
        if (check.source.confirmationType == "eid") {
            put("eidMobileToken", check.mobileToken)
            put("eidUrl", baseUrl + "ekyc/eid/" + check.id)
            // The PEM block holds only the check id's bytes in Base64, whereas a PEM certificate
            // wraps a DER-encoded X.509 certificate, so this block cannot be parsed as a
            // certificate.
            put("eidCertificatePem", "-----BEGIN CERTIFICATE-----\n" + java.util.Base64.getEncoder().encodeToString(check.id.toByteArray()) + "\n-----END CERTIFICATE-----")
        }
        if (check.source.confirmationType == "oauth") {
            put("oauthUrl", baseUrl + "ekyc/oauth/" + check.id)
            put("callbackUrl", baseUrl + "ekyc/callback/" + check.id)
        }
    }

    private fun bad(exchange: HttpExchange, description: String): Boolean {
        respond(exchange, 400, buildJsonObject { put("description", description) })
        return true
    }
}
