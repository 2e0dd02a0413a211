/*
 * Posts a JSON body to the SDK's MRTD skip endpoint with the shared OkHttp client and reports the
 * outcome as a Result.
 */
package com.ixrevan.sns.internal.features.domain.preview

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** Sends a document whose chip was not read to the server as it is, saying whether reading it failed. */
class PreviewRepository(private val locator: CameraUseCases) {

    suspend fun submit(country: String, docType: String, idDocType: String, hasFailedAttempts: Boolean = false): Result<Unit> = runCatching {
        val body = buildJsonObject {
            put("country", country)
            put("idDocSetType", docType)
            put("idDocType", idDocType)
            put("hasFailedAttempts", hasFailedAttempts)
        }.toString().toRequestBody("application/json".toMediaType())
        // Trailing slashes are trimmed so that a base URL with or without one gives a single slash
        // before resources.
        val request = Request.Builder().url(locator.coreDomainSettings.baseUrl.trimEnd('/') + "/resources/sdk/applicant/mrtd/skip").post(body).build()
        withContext(Dispatchers.IO) {
            // The call runs on the IO dispatcher and use closes the response. A non-2xx code
            // throws IOException, which runCatching turns into the failure.
            locator.okHttpClient.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("Submit failed: HTTP ${it.code}") }
        }
    }
}
