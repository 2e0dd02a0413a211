// Stand-in for the KYC SDK's server (paths under /resources/...): keeps applicants, their level's
// steps, agreements and documents, and answers the SDK's requests from them. Listens on 127.0.0.1.
package com.ixrevan.sns.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class KycServer {

    /** One applicant: the steps of its level, where it stands, what it accepted and sent. */
    class Applicant(val id: String, val levelName: String, val steps: List<String>) {
        var position = 0
        var version = 1
        val accepted = mutableSetOf<String>()
        /** idDocSetType to its status: notSubmitted, submitted. */
        val documents = LinkedHashMap<String, String>()
        /** Uploaded photos and videos, in order. */
        val resources = mutableListOf<Resource>()
        /** The idDocSetTypes whose step asks for a video (a video selfie). */
        val videoRequired = mutableSetOf<String>()
        /** idDocSetType to its document's chip, for the steps whose document has one to read. */
        val chips = HashMap<String, Chip>()
        /** The chip errors the SDK reported for the applicant's images (imageId, country, idDocType, errors). */
        val nfcReports = mutableListOf<JsonObject>()
        /** The NFC mode of a document step (required, optional, disabled) by its type. */
        val nfcModes = HashMap<String, String>()
        var reviewStatus = "init"
        var reviewAnswer: String? = null
        var restriction: String? = null
        var blocked = false
        /** The country the server finds the applicant in (ISO alpha-3), handed out in msdkInit's config; null when not known. */
        var country: String? = null
        val step get() = steps[position]
    }

    /** A document's chip: its reading session, the access key read off the photo, and what the reader sent or why it sent nothing. */
    class Chip(val mrtdSeed: String, val mrzKey: String) {
        var dataGroups: JsonObject? = null
        var skipped: JsonObject? = null
    }

    /** One uploaded photo: its step's idDocSetType, its metadata and the file. */
    class Resource(val id: Int, val idDocSetType: String, val idDocType: String, val country: String, val idDocSubType: String?, val content: ByteArray, val contentType: String?, val phrase: String? = null)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val tokens = ConcurrentHashMap<String, Applicant>()
    private val expired = ConcurrentHashMap.newKeySet<String>()
    private val applicants = ConcurrentHashMap<String, Applicant>()
    private val flags = ConcurrentHashMap<String, Pair<Boolean, String?>>()
    /** When each token was first seen, for -Dixrevan.sns.tokenLifetime. */
    private val tokenSeen = ConcurrentHashMap<String, Long>()

    // The settings read at start-up (see where each is used).
    private val tokenLifetime = setting("tokenLifetime")?.toLong()
    private val reviewAnswer = setting("reviewAnswer")
    private val chipKeys = pairs("requireChip")
    private val videoSteps = setting("requireVideo")?.split(',')?.map { it.trim() }.orEmpty()
    private val stepNfcModes = pairs("nfcModes")
    private val json = Json

    /** The data steps' endpoints: applicant data, questionnaires, identifier confirmation. */
    val steps = KycStepsServer { exchange, code, body -> respond(exchange, code, body) }

    /** The eKYC checks: sources by country, their codes and login pages. */
    val ekyc = KycEkycServer { exchange, code, body -> respond(exchange, code, body) }

    /** The reusable ID: accounts by email, their codes, terms, documents and what was shared. */
    val sumsubId = KycSumsubIdServer { exchange, code, body -> respond(exchange, code, body) }

    /** The liveness socket: sessions, their fragments and results. */
    val liveness = KycLivenessServer(this)

    /** The service log's entries as sent (POST /resources/serviceLogger/{type}): type and fields. */
    val serviceLogs: MutableList<Pair<String, JsonObject>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every request as "METHOD path", for whoever drives the server. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // -Dixrevan.sns.flags=verification2;reviewOptionsList={"options":["later"]};... turns flags on, with a value after '='.
        setting("flags")?.split(';')?.filter { it.isNotBlank() }?.forEach { flag -> setFlag(flag.substringBefore('=').trim(), true, flag.substringAfter('=', "").ifEmpty { null }) }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, buildJsonObject { put("description", e.toString()) })
            }
        }
    }

    fun start() = apply {
        server.start()
        liveness.start()
    }

    fun stop() {
        server.stop(0)
        liveness.stop()
    }

    /**
     * Makes an applicant on a level: "welcome", its agreement, then one step an entry of
     * [idDocSetTypes], then the review. Returns its access token.
     */
    fun createApplicant(levelName: String, idDocSetTypes: List<String>): String {
        val steps = listOf("welcome", "agreement") + idDocSetTypes.map { "idDocSet:$it" } + "verificationInProgress"
        val applicant = Applicant(UUID.randomUUID().toString(), levelName, steps)
        idDocSetTypes.forEach { applicant.documents[it] = "notSubmitted" }
        applicants[applicant.id] = applicant
        // The document rules the settings give a step: -Dixrevan.sns.requireChip=IDENTITY=MRZKEY, requireVideo=SELFIE, nfcModes=IDENTITY=required.
        chipKeys.filterKeys { it in idDocSetTypes }.forEach { (type, key) -> requireChip(applicant.id, type, key) }
        videoSteps.filter { it in idDocSetTypes }.forEach { requireVideo(applicant.id, it) }
        stepNfcModes.filterKeys { it in idDocSetTypes }.forEach { (type, mode) -> nfcMode(applicant.id, type, mode) }
        return issueToken(applicant.id)
    }

    /** The intro screens msdkInit's config hands out: the welcome lists the applicant's document steps. */
    private fun introScreensJson(applicant: Applicant): JsonObject = buildJsonObject {
        put("WELCOME", buildJsonObject {
            put("intro", buildJsonObject {
                put("title", "Verify your identity")
                put("subtitle", "Have these at hand:")
                put("contentBlocks", buildJsonArray {
                    add(buildJsonObject {
                        put("type", "listItems")
                        put("listItems", buildJsonArray { applicant.documents.keys.forEach { add(buildJsonObject { put("title", it) }) } })
                    })
                })
                put("actionTitle", "Start verification")
            })
        })
    }

    private fun newApplicantFor(token: String): Applicant = synchronized(tokens) {
        // -Dixrevan.sns.levelSteps=APPLICANT_DATA,PHONE_VERIFICATION... sets the default level's steps.
        val steps = System.getProperty("ixrevan.sns.levelSteps")?.split(',')?.map { it.trim() } ?: listOf("IDENTITY", "SELFIE")
        tokens[token] ?: tokens.getValue(createApplicant(DEFAULT_LEVEL, steps)).also {
            tokens[token] = it
        }
    }

    fun issueToken(applicantId: String): String {
        val token = "act-" + UUID.randomUUID()
        tokens[token] = applicants.getValue(applicantId)
        return token
    }

    fun expireToken(token: String) {
        tokens.remove(token)
        expired.add(token)
    }

    /** Sets a feature flag the SDK may ask for. */
    fun setFlag(key: String, enabled: Boolean, value: String?) {
        flags[key] = enabled to value
    }

    fun applicant(token: String): Applicant? = tokens[token]

    fun applicantById(id: String): Applicant? = applicants[id]

    /** What the document steps' screens send: marks the step's documents as submitted. */
    fun submitDocuments(applicantId: String, idDocSetType: String) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) { applicant.documents[idDocSetType] = "submitted" }
    }

    /** The step of [idDocSetType] asks for a video. */
    fun requireVideo(applicantId: String, idDocSetType: String) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) { applicant.videoRequired.add(idDocSetType) }
    }

    /** The document of [idDocSetType] bears a chip, opened with [mrzKey]: its uploads ask for the chip to be read. */
    fun requireChip(applicantId: String, idDocSetType: String, mrzKey: String) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) { applicant.chips[idDocSetType] = Chip(java.util.UUID.randomUUID().toString(), mrzKey) }
    }

    /** The step of [idDocSetType] reads its document's chip in [mode]: required, optional or disabled. */
    fun nfcMode(applicantId: String, idDocSetType: String, mode: String) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) { applicant.nfcModes[idDocSetType] = mode }
    }

    fun restrict(applicantId: String, code: String?, blocked: Boolean) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) {
            applicant.restriction = code
            applicant.blocked = blocked
        }
    }

    /** The review ends with GREEN or RED. */
    fun review(applicantId: String, answer: String) {
        val applicant = applicants.getValue(applicantId)
        synchronized(applicant) {
            applicant.reviewStatus = "completed"
            applicant.reviewAnswer = answer
        }
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        requests.add("$method $path")
        val bodyBytes = exchange.requestBody.readBytes()
        val body = bodyBytes.decodeToString()
        if (method == "POST" && path.startsWith("/ekyc/eid/")) return ekyc.handleEid(exchange, path, body)
        if (method == "GET" && path.startsWith("/ekyc/")) return ekyc.handlePage(exchange, path)
        if (method == "GET" && path.startsWith("/sumsubId/web/")) return sumsubId.handleWeb(exchange, path) { code, page ->
            val bytes = page.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // A token the host's backend made (one this server has not seen) gets an applicant of its
        // own on the default level; an expired token stays refused.
        val token = exchange.requestHeaders.getFirst("X-Access-Token")
        // -Dixrevan.sns.tokenLifetime=SECONDS: a token is refused that long after its first use; the
        // host's backend would make a new one for the applicant, which is printed for setAccessToken.
        val lifetime = tokenLifetime
        if (token != null && lifetime != null && tokens.containsKey(token) && System.currentTimeMillis() - tokenSeen.getOrPut(token) { System.currentTimeMillis() } > lifetime * 1000) {
            val owner = tokens.getValue(token)
            expireToken(token)
            tell("token expired", "token" to token, "newToken" to issueToken(owner.id))
        }
        val applicant = token
            ?.let { tokens[token] ?: if (token in expired) null else newApplicantFor(token) }
            ?: return respond(exchange, 401, buildJsonObject { put("description", "Unauthorized"); put("code", 401) })
        synchronized(applicant) {
            when ("$method $path") {
                "POST /resources/sdkIntegrations/msdkInit" -> respond(exchange, 200, buildJsonObject {
                    put("applicantId", applicant.id)
                    put("levelName", applicant.levelName)
                    put("config", JsonObject(ekyc.configJson() + ("introScreens" to introScreensJson(applicant)) + phoneCountriesJson() +
                        listOfNotNull(applicant.country?.let { "country" to JsonPrimitive(it) })))
                })
                "POST /resources/featureFlags/msdk" -> respond(exchange, 200, buildJsonObject {
                    val requested = json.parseToJsonElement(body).jsonObject["requestedFlags"]?.jsonArray.orEmpty()
                    for (key in requested.map { it.jsonPrimitive.content }) {
                        val (enabled, value) = flags[key] ?: (false to null)
                        put(key, buildJsonObject { put("enabled", enabled); put("value", value) })
                    }
                })
                "POST /resources/serviceLogger" -> respond(exchange, 200, JsonObject(emptyMap()))
                "GET /resources/sdk/applicant/withIdDocsStatus" -> respond(exchange, 200, applicantJson(applicant))
                "GET /resources/sdkIntegrations/agreements" -> respond(exchange, 200, buildJsonArray {
                    add(buildJsonObject {
                        put("id", "privacy")
                        put("title", "Privacy notice")
                        put("text", "I agree to the processing of my personal data for identity verification.")
                        if ("privacy" in applicant.accepted) put("acceptedAt", "accepted")
                    })
                })
                // The consent screen accepts the agreements of the ids sent; on its agreement step the applicant goes on.
                "POST /resources/sdk/applicant/list" -> {
                    val ids = json.parseToJsonElement(body).jsonArray.map { it.jsonPrimitive.content }
                    if ("privacy" !in ids) return respond(exchange, 400, buildJsonObject { put("description", "No such agreement: $ids") })
                    applicant.accepted.add("privacy")
                    if (applicant.step == "agreement") { applicant.position++; applicant.version++ }
                    respond(exchange, 200, buildJsonObject {
                        put("agreement", buildJsonObject { put("id", "privacy"); put("acceptedAt", "accepted") })
                    })
                }
                "GET /resources/sdk/state/restriction" -> respond(exchange, 200, buildJsonObject {
                    put("data", restrictionJson(applicant))
                })
                "GET /resources/sdk/state" -> respond(exchange, 200, stateJson(applicant))
                "GET /resources/msdk/i18n" -> respond(exchange, 200, buildJsonObject {
                    for ((key, text) in STRINGS) put(key, text)
                })
                "POST /resources/sdk/next" -> move(exchange, applicant, body, +1)
                "POST /resources/sdk/back" -> move(exchange, applicant, body, -1)
                "POST /resources/sdk/applicant/resources" -> upload(exchange, applicant, bodyBytes)
                "POST /resources/sdk/applicant/mrtd" -> {
                    val sent = json.parseToJsonElement(body).jsonObject
                    val chip = applicant.chips.values.firstOrNull { it.mrtdSeed == sent["mrtdSeed"]?.jsonPrimitive?.content }
                        ?: return respond(exchange, 400, buildJsonObject { put("description", "No such chip reading session") })
                    chip.dataGroups = sent["dataGroups"]?.jsonObject
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
                "POST /resources/sdk/applicant/nfc" -> {
                    synchronized(applicant) { applicant.nfcReports.add(json.parseToJsonElement(body).jsonObject) }
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
                "POST /resources/sdk/applicant/mrtd/skip" -> {
                    val sent = json.parseToJsonElement(body).jsonObject
                    val chip = applicant.chips[sent["idDocSetType"]?.jsonPrimitive?.content]
                        ?: return respond(exchange, 400, buildJsonObject { put("description", "No chip on this document") })
                    chip.skipped = sent
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
                else -> if (method == "POST" && path.startsWith("/resources/serviceLogger/")) {
                    serviceLogs.add(path.substringAfterLast('/') to json.parseToJsonElement(body).jsonObject)
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                } else if (!videoIdent(exchange, applicant, "$method $path", body) && !steps.handle(exchange, applicant, method, path, exchange.requestURI.rawQuery, body) &&
                    !sumsubId.handle(exchange, applicant, method, path, body) &&
                    !ekyc.handle(exchange, applicant, baseUrl, method, path, exchange.requestURI.rawQuery, body)) {
                    respond(exchange, 404, buildJsonObject { put("description", "Not found: $path") })
                }
            }
        }
    }

    /** Video ident by applicant id: the phone saved for the call and where the call stands (applied, confirmed). */
    val videoIdents = ConcurrentHashMap<String, MutableMap<String, String>>()

    /**
     * The video ident step's calls: the phone is saved on the applicant while the step is on, the
     * call is applied for once a phone is in, and confirmed once applied; confirming submits the step.
     */
    private fun videoIdent(exchange: HttpExchange, applicant: Applicant, route: String, body: String): Boolean {
        val state = videoIdents.getOrPut(applicant.id) { mutableMapOf() }
        val setType = applicant.step.removePrefix("idDocSet:").takeIf { "VIDEO_IDENT" in it }
        when (route) {
            "GET /resources/sdk/videoIdent/availableLanguages" -> respond(exchange, 200, buildJsonObject {
                put("languages", buildJsonArray { add(JsonPrimitive("en")); add(JsonPrimitive("de")) })
            })
            "PATCH /resources/sdk/applicant/applicantData" -> {
                if (setType == null) return false
                val phone = json.parseToJsonElement(body).jsonObject["fields"]?.jsonObject?.get("phone")?.jsonPrimitive?.content
                if (phone == null || !Regex("\\+[1-9][0-9]{7,14}").matches(phone)) {
                    respond(exchange, 400, buildJsonObject { put("description", "Field phone is not valid") })
                } else {
                    state["phone"] = phone
                    respond(exchange, 200, buildJsonObject { put("ok", 1) })
                }
            }
            "POST /resources/sdk/videoIdent/apply" ->
                if (setType == null || "phone" !in state) {
                    respond(exchange, 400, buildJsonObject { put("description", "No phone for the video call") })
                } else {
                    state["status"] = "applied"
                    respond(exchange, 200, buildJsonObject { put("status", "applied") })
                }
            "POST /resources/sdk/videoIdent/confirm" ->
                if (setType == null || state["status"] != "applied") {
                    respond(exchange, 400, buildJsonObject { put("description", "No video call to confirm") })
                } else {
                    state["status"] = "confirmed"
                    applicant.documents[setType] = "submitted"
                    respond(exchange, 200, buildJsonObject { put("ok", 1); put("status", 1) })
                }
            else -> return false
        }
        return true
    }

    /**
     * A photo of a document step (multipart: the file and a "metadata" part with idDocType,
     * country and, for a card's side, idDocSubType). The step's documents count as submitted once
     * a photo is in, for each side when the document has sides.
     */
    private fun upload(exchange: HttpExchange, applicant: Applicant, body: ByteArray) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        val parts = boundary?.takeIf { it.isNotEmpty() }?.let { multipart(body, it) }.orEmpty()
        val metadata = parts["metadata"]?.let { runCatching { json.parseToJsonElement(it.second.decodeToString()).jsonObject }.getOrNull() }
        val content = parts["content"]?.second
        val contentType = parts["content"]?.first
        val type = metadata?.get("idDocType")?.jsonPrimitive?.content
        // Without an idDocSetType query the idDocType names the step (a video selfie is sent so).
        val setType = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("idDocSetType=") }?.substringAfter('=') ?: type
        if (setType == null || setType !in applicant.documents || parts.isEmpty()) {
            return respond(exchange, 400, buildJsonObject { put("description", "No document step or multipart body") })
        }
        val isVideo = contentType?.startsWith("video/") == true
        // A document may come with no country (JSON null: the applicant's country is not known, as for a card photo); it is kept without one.
        val noCountry = metadata?.get("country") is JsonNull
        val country = if (noCountry) "" else metadata?.get("country")?.jsonPrimitive?.content ?: if (isVideo) "" else null
        if (type == null || country == null || content == null || content.isEmpty()) {
            return respond(exchange, 400, buildJsonObject { put("description", "Metadata needs idDocType and country (not for a video), and a file") })
        }
        val side = metadata["idDocSubType"]?.jsonPrimitive?.content
        // A video selfie's spoken phrase comes URL-encoded in a header.
        val phrase = exchange.requestHeaders.getFirst("X-Video-Selfie-Phrase")?.let { java.net.URLDecoder.decode(it, Charsets.UTF_8) }
        val resource = Resource(applicant.resources.size + 1, setType, type, country, side, content, contentType, phrase)
        applicant.resources.add(resource)
        val ofType = applicant.resources.filter { it.idDocSetType == setType && it.idDocType == type }
        val sides = ofType.mapNotNull { it.idDocSubType }.toSet()
        val videoIn = setType !in applicant.videoRequired || ofType.any { it.contentType?.startsWith("video/") == true }
        // A payment method is sent by its payment source info, after its photos.
        // A proof of address has no sides: its pages count as sent once one is in.
        val sidesIn = sides.isEmpty() || sides.containsAll(listOf("FRONT_SIDE", "BACK_SIDE")) || setType == "PROOF_OF_RESIDENCE"
        if (videoIn && sidesIn && !setType.contains("PAYMENT_METHOD")) applicant.documents[setType] = "submitted"
        respond(exchange, 200, buildJsonObject {
            put("id", resource.id)
            put("idDocType", type)
            if (noCountry) put("country", JsonNull) else put("country", country)
            side?.let { put("idDocSubType", it) }
            applicant.chips[setType]?.let { chip ->
                put("mrtdSession", buildJsonObject { put("kind", "basic"); put("mrtdSeed", chip.mrtdSeed); put("mrzKey", chip.mrzKey) })
            }
        })
    }

    /** The parts of a multipart/form-data body by their names: content type and bytes. */
    private fun multipart(body: ByteArray, boundary: String): Map<String, Pair<String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        val parts = HashMap<String, Pair<String?, ByteArray>>()
        for (chunk in text.split("--$boundary").drop(1)) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val name = Regex("name=\"([^\"]*)\"").find(chunk.substring(0, headerEnd))?.groupValues?.get(1) ?: continue
            val type = Regex("(?i)Content-Type: *([^\r\n;]+)").find(chunk.substring(0, headerEnd))?.groupValues?.get(1)
            parts[name] = type to chunk.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return parts
    }

    private fun move(exchange: HttpExchange, applicant: Applicant, body: String, by: Int) {
        val version = json.parseToJsonElement(body.ifEmpty { "{}" }).jsonObject["version"]?.jsonPrimitive?.content
        if (version != applicant.version.toString()) {
            return respond(exchange, 409, buildJsonObject { put("description", "Stale navigation version") })
        }
        val step = applicant.step
        if (by > 0 && !canGoForward(applicant)) {
            return respond(exchange, 400, buildJsonObject { put("description", "Step $step is not complete") })
        }
        if (by < 0 && !canGoBack(applicant)) {
            return respond(exchange, 400, buildJsonObject { put("description", "Cannot go back from $step") })
        }
        // Going on from an agreement step is the applicant's acceptance.
        if (by > 0 && (step == "agreement" || step == "welcomeWithAgreement")) applicant.accepted.add("privacy")
        applicant.position += by
        applicant.version++
        if (applicant.step == "verificationInProgress" && applicant.reviewStatus == "init") applicant.reviewStatus = "pending"
        // -Dixrevan.sns.reviewAnswer=GREEN (or RED) ends the review so once the applicant is sent to it.
        reviewAnswer?.takeIf { applicant.reviewStatus == "pending" }?.let { applicant.reviewStatus = "completed"; applicant.reviewAnswer = it }
        respond(exchange, 200, stateJson(applicant))
    }

    private fun canGoForward(applicant: Applicant): Boolean {
        val step = applicant.step
        if (applicant.position >= applicant.steps.size - 1 || applicant.blocked) return false
        return !step.startsWith("idDocSet:") || applicant.documents[step.removePrefix("idDocSet:")] == "submitted"
    }

    private fun canGoBack(applicant: Applicant): Boolean =
        applicant.position > 0 && applicant.reviewStatus == "init"

    private fun stateJson(applicant: Applicant): JsonObject {
        val step = if (applicant.restriction != null) "restrictedAccess" else applicant.step
        return buildJsonObject {
            put("version", applicant.version.toString())
            put("navigation", buildJsonObject {
                put("canGoBack", canGoBack(applicant))
                put("canGoForward", canGoForward(applicant))
                put("canSkip", false)
            })
            put("step", buildJsonObject {
                if (step.startsWith("idDocSet:")) {
                    put("stepType", "idDocSet")
                    put("idDocSetType", step.removePrefix("idDocSet:"))
                    if (step.removePrefix("idDocSet:") in applicant.videoRequired) {
                        put("idDocSet", buildJsonObject { put("videoRequired", "enabled") })
                    }
                } else {
                    put("stepType", step)
                }
                if (step == "restrictedAccess") put("restriction", restrictionJson(applicant))
                if (step.contains("QUESTIONNAIRE")) put("idDocSet", buildJsonObject { put("questionnaireDefId", KycStepsServer.QUESTIONNAIRE_ID) })
                steps.captureModes[step.removePrefix("idDocSet:")]?.let { mode -> put("idDocSet", buildJsonObject { put("captureMode", mode) }) }
            })
            put("applicantReview", buildJsonObject { put("levelName", applicant.levelName) })
        }
    }

    private fun restrictionJson(applicant: Applicant): JsonElement =
        if (applicant.restriction == null) JsonNull else buildJsonObject {
            put("code", applicant.restriction)
            put("isBlocked", applicant.blocked)
        }

    private fun applicantJson(applicant: Applicant) = buildJsonObject {
        put("id", applicant.id)
        // The phone confirmed or saved on the applicant (its data, the video ident's).
        (steps.confirmed[applicant.id]?.get("phone") ?: steps.applicantData[applicant.id]?.get("phone") ?: videoIdents[applicant.id]?.get("phone"))?.let { put("phone", it) }
        put("levelName", applicant.levelName)
        // Which identity documents have a back side, by country.
        put("sidenessConfig", buildJsonObject {
            PHONE_COUNTRIES.forEach { (code, _, _) -> put(code, buildJsonObject { IDENTITY_TYPES.forEach { put(it, buildJsonObject { put("doubleSided", it != "PASSPORT") }) } }) }
        })
        put("review", buildJsonObject {
            put("reviewStatus", applicant.reviewStatus)
            applicant.reviewAnswer?.let { answer -> put("reviewResult", buildJsonObject { put("reviewAnswer", answer) }) }
        })
        put("steps", buildJsonObject {
            applicant.documents.forEach { (type, status) ->
                put(type, buildJsonObject {
                    put("status", status)
                    applicant.nfcModes[type]?.let { put("nfcMode", it) }
                    if (type.contains("PAYMENT_METHOD")) put("paymentMethodConfig", steps.paymentMethodConfig())
                    if (type == "PROOF_OF_RESIDENCE") put("idDocTypes", steps.poaIdDocTypes())
                    if (type == "IDENTITY") put("idDocTypes", buildJsonArray { IDENTITY_TYPES.forEach { add(buildJsonObject { put("id", it) }) } })
                })
            }
        })
    }

    private fun respond(exchange: HttpExchange, code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val DEFAULT_LEVEL = "basic-kyc-level"

        /** A setting given as -Dixrevan.sns.NAME=...; null when not given. */
        fun setting(name: String): String? = System.getProperty("ixrevan.sns.$name")

        /** A setting of comma-separated KEY=VALUE pairs. */
        fun pairs(name: String): Map<String, String> = setting(name)?.split(',')?.filter { '=' in it }
            ?.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }.orEmpty()

        /** Prints what the server sends outside the app (a code by email or SMS, a new token) as one JSON line on the start's output. */
        fun tell(what: String, vararg fields: Pair<String, String>) = println(buildJsonObject {
            put("kycServer", what)
            fields.forEach { (key, value) -> put(key, value) }
        })

        /** The SDK's texts the screens ask for (in English, whatever the language asked). */
        /** The countries a phone number can be of, with their names and phone masks ('#' a digit). */
        /** The identity documents each country issues and an identity step takes. */
        val IDENTITY_TYPES = listOf("PASSPORT", "ID_CARD", "DRIVERS", "RESIDENCE_PERMIT")

        val PHONE_COUNTRIES = listOf(
            Triple("DEU", "Germany", "+49 ### ########"),
            Triple("GBR", "United Kingdom", "+44 #### ######"),
            Triple("USA", "United States", "+1 (###) ###-####"),
            Triple("CAN", "Canada", "+1 (###) ###-####"),
        )

        fun phoneCountriesJson() = mapOf(
            "countries" to buildJsonObject { PHONE_COUNTRIES.forEach { (code, name, _) -> put(code, name) } },
            "supportedDocuments" to buildJsonObject { PHONE_COUNTRIES.forEach { (code, _, _) -> put(code, buildJsonObject { IDENTITY_TYPES.forEach { put(it, buildJsonObject {}) } }) } },
            "phoneMasks" to buildJsonObject { PHONE_COUNTRIES.forEach { (code, _, mask) -> put(code, buildJsonObject { put("pattern", mask) }) } },
        )

        val STRINGS = mapOf(
            "sns_ekyc_instructions_oauth_title" to "Sign in with your bank",
            "sns_ekyc_action_continue" to "Continue",
            "sns_mrtdscan2_tips_title" to "How to scan the chip",
            "sns_mrtdscan2_tips_body" to "Hold the document to the back of your phone{animation}Keep it still until the reading ends",
            "sns_mrtdscan2_tips_action_dismiss" to "Got it",
            "sns_data_tax_information_action_add" to "Add a tax number",
            "sns_data_tax_information_action_remove" to "Remove this tax number",
            "sns_exit_survey_title" to "Why are you leaving?",
            "sns_exit_survey_option_noDocument" to "I don't have my document with me",
            "sns_exit_survey_option_later" to "I'll do it later",
            "sns_exit_survey_action_continue" to "Send",
            "sns_exit_survey_action_skip" to "Skip",
            "sns_exit_survey_thanks" to "Thank you for your answer",
            "restrictions.vpn.title" to "VPN detected",
            "restrictions.vpn.subtitle" to "Turn off your VPN to go on with the verification.",
            "restrictions.country.title" to "Country not supported",
            "restrictions.country.subtitle" to "Verification is not available in your country.",
            "sns_restrictions_action_reload" to "Reload",
            "sns_restrictions_action_close" to "Close",
            "sns_agreement_title" to "Before you start",
            "sns_agreement_subtitle" to "Please read and accept",
            "sns_agreement_action_accept" to "I agree",
            "sns_support_title" to "Support",
            "sns_support_subtitle" to "Reach us in one of these ways",
            "sns_support_applicantId_title" to "Your verification id",
            "sns_support_action_copy" to "Copy",
            "sns_status_pending_title" to "Your documents are being reviewed",
            "sns_status_pending_subtitle" to "It usually takes a few minutes.",
            "sns_status_approved_title" to "Verification complete",
            "sns_status_approved_subtitle" to "Your identity is verified.",
            "sns_status_temporarilydeclined_title" to "Verification declined",
            "sns_status_temporarilydeclined_subtitle" to "Please send your documents again.",
            "sns_status_finallyrejected_title" to "Verification rejected",
            "sns_status_finallyrejected_subtitle" to "Your identity could not be verified.",
            "sns_status_action_close" to "Close",
            "sns_confirmation_code_email_title" to "Confirm your email",
            "sns_confirmation_code_email_subtitle" to "Enter the code sent to {email}",
            "sns_confirmation_code_phone_title" to "Confirm your phone",
            "sns_confirmation_code_phone_subtitle" to "Enter the code sent to {phone}",
            "sns_confirmation_code_esign_title" to "Sign the documents",
            "sns_confirmation_code_esign_subtitle" to "Enter the code sent to {phone}",
            "sns_confirmation_code_isNotValid" to "The code is not valid",
            "sns_esign_provided_data_action_continue" to "Continue",
            "sns_esign_documents_action_continue" to "Sign",
            "sns_esign_agreement_action_continue" to "Continue",
            "sns_esign_documents_hint_downloading" to "Downloading the document",
            "sns_confirmation_result_esign_failure_title" to "The document could not be downloaded",
            "sns_alert_action_dismiss" to "Dismiss",
            "sns_confirmation_code_resendCountdown" to "A new code can be sent in {time}",
            "sns_confirmation_code_action_resend" to "Send a new code",
            "sns_confirmation_contact_email_title" to "Your email",
            "sns_confirmation_contact_email_subtitle" to "We send a code to confirm it",
            "sns_confirmation_contact_email_placeholder" to "name@example.org",
            "sns_confirmation_contact_phone_title" to "Your phone",
            "sns_confirmation_contact_phone_subtitle" to "We send a code to confirm it",
            "sns_confirmation_contact_action_send" to "Send code",
            "sns_confirmation_contact_phone_beforeVideoIdent_title" to "Your phone",
            "sns_confirmation_contact_phone_beforeVideoIdent_subtitle" to "The video call can fall back to it",
            "sns_confirmation_contact_phone_beforeVideoIdent_action_continue" to "Continue",
            "sns_confirmation_code_rejected" to "Too many wrong codes: ask for a new one",
            "sns_confirmation_result_email_success_title" to "Your email is confirmed",
            "sns_confirmation_result_email_failure_title" to "Your email is not confirmed",
            "sns_confirmation_result_action_tryAgain" to "Try again",
            "sns_geolocation_detection_title" to "Prove your address by location",
            "sns_geolocation_detection_subtitle" to "Share where you are to prove your address",
            "sns_geolocation_detection_inProgress" to "Finding where you are",
            "sns_geolocation_action_continue" to "Continue",
            "sns_geolocation_action_tryAgain" to "Try again",
            "sns_geolocation_error_title" to "Your location is not confirmed",
            "sns_geolocation_error_noPermission" to "Allow location access, then try again",
            "sns_geolocation_error_noLocation" to "Your location is not known yet",
            "sns_geolocation_error_violations" to "This location cannot be used: {violations}",
            "sns_geolocation_form_title" to "Confirm your address",
            "sns_geolocation_form_subtitle" to "Fill in what the location does not tell",
            "sns_geolocation_form_required" to "Fill in: {fields}",
            "sns_alert_lackOfLocationPermissions" to "Location access is off: turn it on in the settings",
            "sns_alert_action_settings" to "Settings",
            "sns_alert_action_cancel" to "Cancel",
            "sns_prompt_doubleSide_text" to "Does your document have a second side?",
            "sns_prompt_doubleSide_action_yes" to "Yes",
            "sns_prompt_doubleSide_action_no" to "No",
            "sns_mrtdscan_title" to "Read the document's chip",
            "sns_dialog_nfc_title" to "NFC is off",
            "sns_dialog_nfc_message" to "Turn NFC on to read the document's chip",
            "sns_dialog_nfc_action_settings" to "Settings",
            "sns_mrtdscan_hint_prepare" to "Hold the document to the back of the phone",
            "sns_mrtdscan_hint_scanning" to "Reading the chip",
            "sns_mrtdscan_reader_error" to "The chip could not be read",
            "sns_mrtdscan_action_retry" to "Try again",
            "sns_mrtdscan_action_skip" to "Skip",
            "sns_general_dataSubmited" to "The chip's data is sent",
            "sns_poa_upload_title" to "Proof of address",
            "sns_poa_upload_subtitle" to "Upload a document with your name and address",
            "sns_poa_upload_examples" to "For example:",
            "sns_poa_upload_action_whatElse" to "What else can I upload?",
            "sns_poa_upload_action_continue" to "Continue",
            "sns_poa_upload_fileFormats" to "JPG, PNG or PDF",
            "sns_poa_upload_document_label" to "Document",
            "sns_poa_upload_document_action_addFile" to "Add the document",
            "sns_poa_upload_optionalDocument_label" to "Another page",
            "sns_poa_upload_optionalDocument_action_addFile" to "Add another page",
            "sns_poa_upload_optionalDocument_suffix" to "(optional)",
            "sns_poa_instructions_weAccept" to "We accept",
            "sns_poa_instructions_weDontAccept" to "We don't accept",
            "sns_poa_instructions_weDontAcceptList" to "Screenshots\nMobile phone bills",
            "sns_poa_instructions_validMonth" to "Issued in the last {poaValidMonths} months",
            "sns_poa_instructions_validMonthShort" to "{poaValidMonths} months",
            "POA.documentTypes.poiAsPoa.title" to "An identity document with your address",
            "POA.documentTypes.UTILITY_BILL.title" to "Utility bill",
            "POA.documentTypes.UTILITY_BILL.label" to "Gas, water, electricity or internet bill",
            "POA.documentTypes.BANK_STATEMENT.title" to "Bank statement",
            "sns_paymentmethods_selector_title" to "Choose a payment method",
            "sns_paymentmethods_selector_section" to "Payment methods",
            "sns_paymentmethods_selector_action_continue" to "Continue",
            "sns_paymentmethods_method_bankCard_title" to "Bank card",
            "sns_paymentmethods_upload_bankCard_title" to "Upload your bank card",
            "sns_paymentmethods_upload_bankCard_subtitle_one_file" to "One photo of the card's front",
            "sns_paymentmethods_upload_bankCard_subtitle_two_files" to "Photos of the card's front and back",
            "sns_paymentmethods_upload_bankCard_subtitle_some_files" to "One or more photos of the card",
            "sns_paymentmethods_upload_bankCard_body" to "Cover all but the <b>last four digits</b> of the card number.",
            "sns_paymentmethods_disclaimer" to "The card is used only to confirm your payment method.",
            "sns_paymentmethods_upload_bankCard_document_action_addFile" to "Add a photo",
            "sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile" to "Add another photo",
            "sns_paymentmethods_upload_bankCard_document_label" to "Card photo",
            "sns_paymentmethods_upload_bankCard_optionalDocument_label" to "Another card photo",
            "sns_paymentmethods_upload_bankCard_optionalDocument_suffix" to "(optional)",
            "sns_paymentmethods_upload_bankCard_fileFormats" to "JPG, PNG or PDF",
            "sns_paymentmethods_upload_bankCard_action_continue" to "Continue",
            "sns_paymentmethods_upload_bankCard_action_uploading" to "Uploading",
            "sns_general_state_uploading" to "Uploading",
            "sns_general_state_processing" to "Processing",
            "sns_prompt_documentSource_action_camera" to "Take a photo",
            "sns_prompt_documentSource_action_gallery" to "Choose from the gallery",
            "sns_liveness_hint_lookAtCamera" to "Look straight into the camera",
            "sns_liveness_hint_calibration" to "Hold still",
            "sns_liveness_hint_processing" to "Checking",
            "sns_liveness_result_approved_title" to "You are verified",
            "sns_liveness_result_approved_text" to "Your face check has passed.",
            "sns_liveness_result_rejected_title" to "The check did not pass",
            "sns_liveness_result_rejected_text" to "Your face could not be checked.",
            "sns_liveness_action_tryAgain" to "Try again",
            "sns_alert_lackOfCameraPermissions" to "Camera access is off: turn it on in the settings",
            "sns_alert_writeSettings" to "Allow the app to change the screen brightness for the face check",
            "sns_alert_lackOfSettingsPermissions" to "The screen brightness can't be changed: the check may fail in a dark room",
            "sns_alert_action_dontAllow" to "Don't allow",
            "sns_alert_action_dont_show" to "Don't show again",
            "sns_alert_action_ok" to "OK",
        )
    }
}
