/*
 * Turns Capacitor call options into request objects for statement downloads and byte sharing. A
 * missing or empty required option throws IllegalArgumentException, and the message names that
 * option.
 */
package com.velrilio.filedownloader

import android.util.Base64
import com.getcapacitor.PluginCall
import unnamed.DocCountryConfig

/**
 * A statement to fetch: fileId from the server at baseUrl with the bearer token, saved as
 * baseName.extension. The call waits for the result.
 */
class StatementRequest(
    val call: PluginCall,
    val fileId: String,
    val baseUrl: String,
    val token: String,
    val baseName: String,
    val extension: String,
    val notify: Boolean,
)

/** Bytes to share as fileName. */
class SharedFileEntry(val data: ByteArray, val fileName: String, val shareTitle: String?)

object FileDownloadRequests {
    /**
     * require rejects both null and "", so after it the value is a non-null, non-empty string.
     */
    private fun PluginCall.required(name: String): String {
        val value = getString(name)
        require(!value.isNullOrEmpty()) { "$name is required" }
        return value
    }

    /** Reads fileId, baseUrl and token (required), fileName, extension and notify. */
    fun parseUploadTaskParams(call: PluginCall): StatementRequest {
        val fileId = call.required("fileId")
        return StatementRequest(
            call = call,
            fileId = fileId,
            baseUrl = call.required("baseUrl"),
            token = call.required("token"),
            baseName = call.getString("fileName") ?: fileId,
            extension = call.getString("extension") ?: "pdf",
            notify = call.getBoolean("notify", false) ?: false,
        )
    }

    /**
     * A requestId is preferred over the fileId when both are present.
     */
    fun getDownloadRequestId(call: PluginCall, config: DocCountryConfig): String =
        call.getString("requestId") ?: call.getString("fileId") ?: ""

    /** Reads base64 "data" and "fileName" (required) and "shareTitle". */
    fun createFileEntry(call: PluginCall): SharedFileEntry {
        val data = call.required("data")
        // Base64.decode throws IllegalArgumentException on malformed input, the same exception
        // type as a missing option.
        return SharedFileEntry(Base64.decode(data, Base64.DEFAULT), call.required("fileName"), call.getString("shareTitle"))
    }
}
