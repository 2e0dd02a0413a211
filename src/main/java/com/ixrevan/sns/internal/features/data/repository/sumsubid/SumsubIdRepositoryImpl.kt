/*
 * Holds the reusable ID session in a ServiceHolder and runs the data source's calls through call,
 * which maps failures to the SDK's exceptions. requestAuthCode starts a fresh session with only
 * the email, and confirmAuthCode stores the token. Every later call reads that token, so those
 * calls fail until confirmation succeeds. Session changes are written only after a call succeeds.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import retrofit2.Call
import retrofit2.await

/** The reusable ID signed in: its email, the token of its calls, whether its terms were accepted. */
data class SumsubIdSession @JvmOverloads constructor(
    val email: String? = null,
    val token: String? = null,
    val agreementsAccepted: Boolean = false,
    val shared: List<String> = emptyList(),
)

/** A document the reusable ID holds. */
data class SumsubIdDocument(val id: String, val idDocType: String, val country: String?)

/** The ID's terms. */
data class SumsubIdAgreement(val title: String?, val text: String?, val url: String?)

/**
 * The reusable ID's calls: the email's code is asked for and confirmed, which signs the ID in;
 * the session ([ServiceHolder]) keeps the token the other calls send.
 */
class SumsubIdRepositoryImpl(private val dataSource: SumsubIdDataSource, private val holder: ServiceHolder = ServiceHolder()) {

    /**
     * Read anew from the holder on each access.
     */
    val session: SumsubIdSession get() = holder.service.value

    /**
     * Throws IllegalStateException when no token is held, for example before confirmAuthCode or
     * after requestAuthCode has replaced the session.
     */
    private val token: String get() = session.token ?: throw IllegalStateException("Reusable ID not signed in")

    /** Sends a code to [email]; the code's length. */
    suspend fun requestAuthCode(email: String): Int {
        val answer = call(dataSource.requestAuthCode(buildJsonObject { put("email", email) }))
        // Replaces the whole session, dropping any earlier token, acceptance and shared list.
        holder.service.value = SumsubIdSession(email)
        // codeLength is read as text, so 4 or "4" both give 4; an absent or non-numeric value
        // gives 6.
        return answer["codeLength"]?.jsonPrimitive?.content?.toIntOrNull() ?: 6
    }

    /** Confirms [code] sent to [email]: the session signed in. */
    suspend fun confirmAuthCode(email: String, code: String): SumsubIdSession {
        val answer = call(dataSource.confirmAuthCode(buildJsonObject { put("email", email); put("code", code) }))
        // An absent token gives a session with a null token, so later calls still throw;
        // acceptance is true only for a true value.
        return SumsubIdSession(email, answer["token"]?.jsonPrimitive?.content, answer["agreementsAccepted"]?.jsonPrimitive?.booleanOrNull == true)
            .also { holder.service.value = it }
    }

    suspend fun getAgreement(): SumsubIdAgreement {
        val answer = call(dataSource.getAgreements(token))
        // Non-string fields, such as a number, become null through text.
        return SumsubIdAgreement(answer.text("title"), answer.text("text"), answer.text("url"))
    }

    suspend fun acceptAgreements() {
        call(dataSource.acceptAgreements(token))
        // Marked accepted only after the server call returns.
        holder.service.value = session.copy(agreementsAccepted = true)
    }

    /**
     * An absent documents array gives an empty list; each entry needs a string id, while idDocType
     * falls back to an empty string.
     */
    suspend fun getDocuments(): List<SumsubIdDocument> =
        call(dataSource.getDocuments(token))["documents"]?.jsonArray.orEmpty().map { it.jsonObject }
            .map { SumsubIdDocument(it.text("id")!!, it.text("idDocType").orEmpty(), it.text("country")) }

    /** Shares the documents [ids] with this verification. */
    suspend fun shareDocuments(ids: List<String>) {
        // Sends the ids as a JSON string array, so ["a","b"] gives {"documents":["a","b"]}.
        call(dataSource.shareDocuments(token, buildJsonObject { put("documents", JsonArray(ids.map { JsonPrimitive(it) })) }))
        // Replaces the shared list rather than merging with it.
        holder.service.value = session.copy(shared = ids)
    }

    /** Signs the ID's web pages in. */
    val oauthCodeFetcher: OauthCodeFetcher get() = OauthCodeFetcher(dataSource, token)

    /**
     * Only string primitives give text; JsonNull, numbers and booleans give null.
     */
    private fun JsonObject.text(key: String) = (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content

    companion object {
        /** The call's answer; a refusal as the SDK's error, with the server's description. */
        internal suspend fun call(call: Call<JsonObject>): JsonObject = try {
            // Retrofit's await throws HttpException on a non-2xx status, which toSnsException
            // turns into SNSException.Api.
            call.await()
        } catch (e: Exception) {
            throw DataRepositoryImpl.toSnsException(e)
        }
    }
}

/** Fetches the one-time code that signs the reusable ID's web pages in. */
class OauthCodeFetcher(private val dataSource: SumsubIdDataSource, private val token: String) {
    /**
     * The token is captured when the fetcher is built, so a fetcher keeps it after the session
     * changes; an answer without code throws.
     */
    suspend fun fetchOAuthCode(): String =
        SumsubIdRepositoryImpl.call(dataSource.fetchOAuthCode(token))["code"]!!.jsonPrimitive.content
}
