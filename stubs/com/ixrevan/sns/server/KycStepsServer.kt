// Stand-in for the KYC SDK server's data steps (part of KycServer): applicant data with its TIN,
// questionnaires, and phone/email confirmation codes. Keeps what applicants send and marks their
// steps submitted once the server accepts it.
package com.ixrevan.sns.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KycStepsServer(private val respond: (HttpExchange, Int, JsonElement) -> Unit) {

    companion object {
        const val QUESTIONNAIRE_ID = "kyc-questions"
        const val TIN_REGEX = "^[0-9]{11}$"
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val PHONE = Regex("^\\+[0-9]{7,15}$")
    }

    /** A field: id, type, required, choices. */
    class Field(val id: String, val label: String, val type: String, val required: Boolean, val items: List<String> = emptyList())

    /** A code sent to an identifier; three wrong tries reject it. */
    class CodeRequest(val applicantId: String, val type: String, val value: String, val code: String) {
        var attempts = 0
        var status = "pending"
    }

    val dataFields = listOf(
        Field("firstName", "First name", "text", true),
        Field("lastName", "Last name", "text", true),
        Field("dob", "Date of birth", "date", true),
        Field("country", "Country", "select", true, listOf("DEU", "FRA", "GBR")),
        Field("tin", "Tax number", "tin", true),
        Field("email", "Email", "email", false),
    )

    /** The questionnaire's pages and their questions. */
    val questionnaire = linkedMapOf(
        "employment" to listOf(
            Field("occupation", "Occupation", "select", true, listOf("employed", "selfEmployed", "unemployed")),
            Field("employer", "Employer", "text", false),
        ),
        "funds" to listOf(
            Field("source", "Source of funds", "select", true, listOf("salary", "savings", "investments")),
            Field("amount", "Expected yearly amount", "text", true),
        ),
    )

    /** applicant id to its data, its questionnaire answers, its confirmed identifiers. */
    val applicantData = ConcurrentHashMap<String, MutableMap<String, String?>>()
    val answers = ConcurrentHashMap<String, Map<String, Map<String, String>>>()
    val confirmed = ConcurrentHashMap<String, MutableMap<String, String>>()
    private val codes = ConcurrentHashMap<String, CodeRequest>()
    private val random = SecureRandom()

    /** The last code sent to the applicant, as its phone or mailbox would show it. */
    fun lastCode(applicantId: String): String? = lastCodes[applicantId]

    private val lastCodes = ConcurrentHashMap<String, String>()

    fun handle(exchange: HttpExchange, applicant: KycServer.Applicant, method: String, path: String, query: String?, body: String): Boolean {
        val route = "$method $path"
        when {
            route == "GET /resources/sdk/applicant/applicantData" -> respond(exchange, 200, buildJsonObject {
                put("fields", buildJsonArray { dataFields.forEach { add(fieldJson(it)) } })
                put("values", buildJsonObject { applicantData[applicant.id]?.forEach { (k, v) -> put(k, v) } })
                put("tinRegex", TIN_REGEX)
            })
            route == "PATCH /resources/sdk/applicant/applicantData" -> {
                val sent = Json.parseToJsonElement(body).jsonObject["fields"]?.jsonObject.orEmpty()
                    .mapValues { (_, v) -> v.jsonPrimitive.contentOrNullSafe() }
                val values = (applicantData[applicant.id].orEmpty() + sent).toMutableMap()
                // Further tax numbers come as tin.N and follow the TIN's rule; one sent empty is removed.
                values.keys.removeAll { it.startsWith("tin.") && it in sent && sent[it] == null }
                val fields = dataFields + values.keys.filter { it.startsWith("tin.") }.map { Field(it, it, "tin", true) }
                val wrong = fields.firstOrNull { !accepts(it, values[it.id]) }
                if (wrong != null) {
                    bad(exchange, "Field ${wrong.id} is not valid")
                } else {
                    applicantData[applicant.id] = values
                    submit(applicant, "APPLICANT_DATA")
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
            }
            route == "GET /resources/questionnaires/-;id=$QUESTIONNAIRE_ID/one" -> respond(exchange, 200, buildJsonObject {
                put("id", QUESTIONNAIRE_ID)
                put("sections", buildJsonArray {
                    questionnaire.forEach { (id, items) ->
                        add(buildJsonObject {
                            put("id", id)
                            put("items", buildJsonArray { items.forEach { add(fieldJson(it)) } })
                        })
                    }
                })
            })
            route == "POST /resources/sdk/questionnaires" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                // Each section's fields, each answer its value (or the options chosen, comma-joined).
                val sections = request["sections"]?.jsonObject.orEmpty().mapValues { (_, section) ->
                    section.jsonObject["fields"]?.jsonObject.orEmpty().mapValues { (_, v) ->
                        v.jsonObject["value"]?.jsonPrimitive?.contentOrNullSafe() ?: (v.jsonObject["options"] as? JsonArray).orEmpty().joinToString(",") { it.jsonPrimitive.content }
                    }
                }
                val wrong = questionnaire.flatMap { (id, items) -> items.map { id to it } }
                    .firstOrNull { (section, item) -> !accepts(item, sections[section]?.get(item.id)) }
                if (request["id"]?.jsonPrimitive?.content != QUESTIONNAIRE_ID || wrong != null) {
                    bad(exchange, "Questionnaire answer ${wrong?.second?.id} is not valid")
                } else {
                    answers[applicant.id] = sections
                    submit(applicant, "QUESTIONNAIRE")
                    respond(exchange, 200, JsonObject(emptyMap()))
                }
            }
            route == "POST /resources/applicants/${applicant.id}/identifierConfirmation/-/request" -> {
                val request = Json.parseToJsonElement(body).jsonObject
                val type = request["type"]?.jsonPrimitive?.content
                val value = request["value"]?.jsonPrimitive?.content.orEmpty()
                val valid = (type == "email" && EMAIL.matches(value)) || (type == "phone" && PHONE.matches(value))
                if (!valid) {
                    bad(exchange, "Not a valid $type")
                    return true
                }
                val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
                val requestId = UUID.randomUUID().toString()
                codes[requestId] = CodeRequest(applicant.id, type!!, value, code)
                lastCodes[applicant.id] = code
                // In this stub the code is never sent to the phone or mailbox. It is only passed
                // to KycServer.tell and kept in lastCodes. A real confirmation service delivers it
                // to the identifier given.
                KycServer.tell("code sent", "to" to "$type $value", "code" to code)
                respond(exchange, 200, buildJsonObject {
                    put("requestId", requestId)
                    put("codeLength", code.length)
                    put("resendTimeout", 60)
                    put("status", "pending")
                })
            }
            route.startsWith("POST /resources/applicants/${applicant.id}/identifierConfirmation/") && path.endsWith("/verify") -> {
                val request = codes[path.split('/')[5]]?.takeIf { it.applicantId == applicant.id }
                if (request == null) {
                    bad(exchange, "No such code request")
                    return true
                }
                val code = query.orEmpty().split('&').map { it.split('=', limit = 2) }
                    .firstOrNull { it[0] == "code" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
                if (request.status == "pending") {
                    if (code == request.code) {
                        request.status = "verified"
                        confirmed.getOrPut(applicant.id) { ConcurrentHashMap() }[request.type] = request.value
                        submit(applicant, if (request.type == "email") "EMAIL_VERIFICATION" else "PHONE_VERIFICATION")
                    } else if (++request.attempts >= 3) {
                        request.status = "rejected"
                    }
                }
                respond(exchange, 200, buildJsonObject {
                    put("requestId", path.split('/')[5])
                    put("status", if (request.status == "pending") "invalid" else request.status)
                })
            }
            route == "POST /resources/sdk/applicants/paymentSource/info" -> {
                val setType = applicant.documents.keys.firstOrNull { it.contains("PAYMENT_METHOD") }
                val cards = applicant.resources.filter { it.idDocSetType == setType && it.idDocType == "PAYMENT_SOURCE" }
                // A card of two photos needs both pages in, whatever side each was sent as.
                val needed = if (bankCardPhotos == "TWO") 2 else 1
                if (setType == null || !bankCardEnabled || cards.size < needed) {
                    bad(exchange, "No bank card photos")
                } else {
                    submit(applicant, "PAYMENT_METHOD")
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
            }
            route == "POST /resources/sdk/info/gpsLocation" -> {
                val request = unseal(applicant.id, Json.parseToJsonElement(body).jsonObject["data"]?.jsonPrimitive?.content)
                val lat = request?.get("lat")?.jsonPrimitive?.content?.toDoubleOrNull()
                val lon = request?.get("lon")?.jsonPrimitive?.content?.toDoubleOrNull()
                if (lat == null || lon == null) {
                    bad(exchange, "No location")
                    return true
                }
                // The nearest known town within 50 km tells the country; the street is not known.
                val town = towns.minByOrNull { distanceKm(lat, lon, it.lat, it.lon) }?.takeIf { distanceKm(lat, lon, it.lat, it.lon) <= 50 }
                val violations = listOfNotNull("unknownPlace".takeIf { town == null }, "countryNotAllowed".takeIf { town != null && town.country !in allowedCountries })
                if (violations.isEmpty()) gpsTowns[applicant.id] = town!!
                respond(exchange, 200, buildJsonObject {
                    put("violations", buildJsonArray { violations.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } })
                    if (town != null) put("address", buildJsonObject { put("town", town.name); put("country", town.country) })
                    put("timeToResendInSec", 30)
                })
            }
            route == "PATCH /resources/sdk/applicant/proofOfResidence/gps/address" -> {
                val address = Json.parseToJsonElement(body).jsonObject["address"]?.jsonObject.orEmpty().mapValues { (_, v) -> v.jsonPrimitive.contentOrNullSafe() }
                val town = gpsTowns[applicant.id]
                // The confirmed address must lie where the device was.
                if (town == null || address["country"] != town.country || listOf("street", "postCode", "town").any { address[it].isNullOrBlank() }) {
                    bad(exchange, "Address does not match the location")
                } else {
                    residences[applicant.id] = address
                    submit(applicant, "PROOF_OF_RESIDENCE")
                    respond(exchange, 200, JsonObject(emptyMap()))
                }
            }
            method == "GET" && path.startsWith("/resources/sdk/poaStepSettings/") -> {
                val settings = poaSettings[path.substringAfterLast('/')]
                if (settings == null) bad(exchange, "No such proof-of-address settings") else respond(exchange, 200, buildJsonObject {
                    put("applicant", poaJson(settings))
                    put("applicants", buildJsonObject { settings.byProfile.forEach { (key, profile) -> put(key, poaJson(profile)) } })
                })
            }
            route.startsWith("POST /resources/applicants/${applicant.id}/esign/") -> esign(exchange, applicant, path.substringAfterLast('/'), body)
            // The e-signature's document, by the id the agreement step gave it.
            method == "GET" && path.startsWith("/resources/sdk/applicant/resources/") &&
                esigns[applicant.id]?.takeIf { it.step != "provideData" }?.documentId?.toString() == path.substringAfterLast('/') -> {
                // In this stub the body is the plain text "Agreement for" followed by the name,
                // sent with an application/pdf header. A real agreement document would be an
                // actual PDF file.
                val bytes = "Agreement for ${esigns.getValue(applicant.id).data["fullName"]}".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/pdf")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            else -> return false
        }
        return true
    }

    /** A proof-of-address step's settings: the document types taken and how many months old each may be. */
    class PoaSettings(val poiAsPoa: Boolean, val documentTypes: Map<String, Int>, val asyncDocUpload: Boolean) {
        val byProfile = ConcurrentHashMap<String, PoaSettings>()
    }

    /** Settings by their id; "-" for steps that name none. */
    val poaSettings = ConcurrentHashMap(mapOf("-" to PoaSettings(false, linkedMapOf("UTILITY_BILL" to 3, "BANK_STATEMENT" to 3), true)))

    /** The proof-of-address step's document types, as the applicant's step lists them. */
    fun poaIdDocTypes() = buildJsonArray { poaSettings["-"]?.documentTypes?.keys?.forEach { add(buildJsonObject { put("id", it) }) } }

    private fun poaJson(settings: PoaSettings): JsonObject = buildJsonObject {
        put("poaSettings", buildJsonObject { put("poiAsPoa", settings.poiAsPoa) })
        put("documentTypes", buildJsonArray {
            settings.documentTypes.forEach { (type, months) -> add(buildJsonObject { put("type", type); put("validMonths", months) }) }
        })
        put("asyncDocUpload", settings.asyncDocUpload)
    }

    /** The bank card payment method: on or off, and its photos (ONE, TWO, SOME). */
    var bankCardEnabled = true
    var bankCardPhotos = "TWO"

    fun paymentMethodConfig() = buildJsonObject {
        put("options", buildJsonObject {
            put("bankCard", buildJsonObject { put("enabled", bankCardEnabled); put("photosAmount", bankCardPhotos) })
        })
    }

    class Town(val name: String, val country: String, val lat: Double, val lon: Double)

    val towns = listOf(Town("Berlin", "DEU", 52.52, 13.405), Town("Paris", "FRA", 48.857, 2.352), Town("London", "GBR", 51.507, -0.128))
    val allowedCountries = mutableSetOf("DEU", "FRA")
    /** idDocSetType to the capture mode the step asks for (gps...); `-Dixrevan.sns.captureModes=PROOF_OF_RESIDENCE=gps,...` sets them. */
    val captureModes = ConcurrentHashMap<String, String>().apply {
        System.getProperty("ixrevan.sns.captureModes")?.split(',')?.forEach { mode -> mode.split('=').let { put(it[0].trim(), it[1].trim()) } }
    }
    private val gpsTowns = ConcurrentHashMap<String, Town>()
    val residences = ConcurrentHashMap<String, Map<String, String?>>()

    /** The location the SDK sealed: AES/CBC, the IV first, the key the applicant's id fitted to 16 characters. */
    private fun unseal(applicantId: String, data: String?): JsonObject? = runCatching {
        val bytes = java.util.Base64.getDecoder().decode(data!!)
        val key = applicantId.take(16).padEnd(16, '0').toByteArray()
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.spec.IvParameterSpec(bytes, 0, 16))
        Json.parseToJsonElement(String(cipher.doFinal(bytes, 16, bytes.size - 16))).jsonObject
    }.getOrNull()

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    /** One applicant's e-signature: its step, the data given, the code sent, wrong tries. */
    class ESign {
        var step = "provideData"
        var status = "ACTION_REQUIRED"
        var data: Map<String, String> = emptyMap()
        var code: String? = null
        var attempts = 0
        val documentId = SecureRandom().nextInt(1_000_000) + 1_000_000
    }

    val esigns = ConcurrentHashMap<String, ESign>()
    val esignFields = listOf(Field("fullName", "Full name", "text", true), Field("city", "City", "text", true))

    private fun esign(exchange: HttpExchange, applicant: KycServer.Applicant, action: String, body: String) {
        val esign = if (action == "init") ESign().also { esigns[applicant.id] = it } else esigns[applicant.id]
            ?: return bad(exchange, "E-signature not started")
        val request = Json.parseToJsonElement(body.ifEmpty { "{}" }).jsonObject
        when {
            action == "init" -> Unit
            esign.status != "ACTION_REQUIRED" -> return bad(exchange, "E-signature is ${esign.status}")
            action == "provideData" && esign.step == "provideData" -> {
                val item = request["items"]?.let { it as? kotlinx.serialization.json.JsonArray }?.firstOrNull()?.jsonObject.orEmpty()
                    .mapValues { (_, v) -> v.jsonPrimitive.contentOrNullSafe() }
                if (esignFields.any { !accepts(it, item[it.id]) }) return bad(exchange, "Data missing")
                esign.data = item.filterValues { it != null }.mapValues { it.value!! }
                esign.step = "agreement"
            }
            action == "request" && (esign.step == "agreement" || esign.step == "otp") -> {
                val accepted = request["agreement"]?.jsonObject?.get("accepted")?.jsonPrimitive?.content
                if (accepted != "true") return bad(exchange, "Not accepted")
                esign.code = (0 until 6).joinToString("") { random.nextInt(10).toString() }.also { lastCodes[applicant.id] = it }
                // In this stub the code is only told and stored, and the recipient is the same
                // fixed masked number for every applicant. A real service sends the code to the
                // applicant's own phone.
                KycServer.tell("code sent", "to" to "phone +49 *** ***78", "code" to esign.code!!)
                esign.step = "otp"
            }
            action == "confirm" && esign.step == "otp" -> {
                if (request["code"]?.jsonPrimitive?.content == esign.code) {
                    esign.status = "COMPLETED"
                    submit(applicant, "E_SIGN")
                } else if (++esign.attempts >= 3) {
                    esign.status = "REJECTED"
                }
            }
            else -> return bad(exchange, "Cannot $action at ${esign.step}")
        }
        respond(exchange, 200, buildJsonObject {
            put("status", esign.status)
            put("step", esign.step)
            if (esign.step == "provideData") put("fields", buildJsonArray { esignFields.forEach { add(fieldJson(it)) } })
            if (esign.step == "agreement") put("documents", buildJsonArray {
                add(buildJsonObject {
                    put("documentId", esign.documentId)
                    put("name", "Agreement for ${esign.data["fullName"]}.pdf")
                    put("agreements", buildJsonArray {
                        add(buildJsonObject { put("id", "terms"); put("required", true); put("text", "I have read the agreement and sign it") })
                    })
                })
            })
            if (esign.step == "otp") put("recipient", "+49 *** ***78")
        })
    }

    private fun accepts(field: Field, value: String?): Boolean = when {
        value.isNullOrBlank() -> !field.required
        field.type == "select" -> value in field.items
        field.type == "tin" -> Regex(TIN_REGEX).matches(value)
        field.type == "email" -> EMAIL.matches(value)
        field.type == "date" -> Regex("^\\d{4}-\\d{2}-\\d{2}$").matches(value)
        else -> true
    }

    /** Marks the applicant's steps of that kind submitted, so the flow may go on. */
    private fun submit(applicant: KycServer.Applicant, kind: String) {
        applicant.documents.keys.filter { it.contains(kind) }.forEach { applicant.documents[it] = "submitted" }
    }

    private fun bad(exchange: HttpExchange, description: String) =
        respond(exchange, 400, buildJsonObject { put("description", description) })

    private fun fieldJson(field: Field) = buildJsonObject {
        put("id", field.id)
        put("label", field.label)
        put("type", field.type)
        put("required", field.required)
        if (field.items.isNotEmpty()) put("items", buildJsonArray { field.items.forEach { add(buildJsonObject { put("code", it) }) } })
    }

    private fun kotlinx.serialization.json.JsonPrimitive.contentOrNullSafe(): String? = if (isString) content else null
}
