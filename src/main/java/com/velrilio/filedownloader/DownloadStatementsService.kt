package com.velrilio.filedownloader

import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches statement documents from the server at baseUrl ("<baseUrl>/<fileId>") with the bearer token.
 */
class DownloadStatementsService(private val baseUrl: String, private val token: String) {

    class FileDownloadParams(val fileId: String, val file: File, val notify: Boolean)

    fun downloadDocument(params: FileDownloadParams) {
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/" + params.fileId)
            .header("Authorization", "Bearer $token")
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Response.code() == ${response.code}")
            params.file.parentFile?.mkdirs()
            params.file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    companion object {
        val client = OkHttpClient()
    }
}
