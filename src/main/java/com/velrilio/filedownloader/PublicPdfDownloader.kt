/*
 * Saves a public PDF to the shared Downloads collection in three steps. downloadToFile fetches the
 * bytes to a local file, and ensureUniqueMediaName picks a free display name. savePdfToDownloads
 * copies the file into a pending MediaStore entry and publishes it only after the copy. putFileUri
 * keeps each request's resulting URI in private preferences.
 */
package com.velrilio.filedownloader

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import okhttp3.Request

/**
 * Fetching a public PDF and filing it in Downloads under a name not taken yet.
 */
object PublicPdfDownloader {
    const val KEY_REQUEST_ID = "requestId"
    const val KEY_URL = "url"
    const val TMP_DIR = "public_pdf_tmp"
    const val PDF_DOWNLOAD_CHANNEL_ID = "FileDownloaderPluginPublicPdfDownloadingChannel"
    const val PDF_DOWNLOAD_CHANNEL_NAME = "PDF download"
    private const val PREFS = "FileDownloaderPublicPdfUris"

    /**
     * This is one value for the whole process, holding whatever name the most recent
     * ensureUniqueMediaName call returned.
     */
    @Volatile
    private var lastDisplayFileName: String? = null

    /** Keeps letters, digits, dot, dash, underscore and space, and ends the name in ".pdf". */
    fun sanitizeFilename(name: String): String {
        // Each disallowed character becomes "_", so "a/b*c" gives "a_b_c.pdf". An empty or
        // all-space name becomes "document.pdf".
        val clean = name.replace(Regex("[^A-Za-z0-9._ -]"), "_").ifBlank { "document" }
        return if (clean.endsWith(".pdf", ignoreCase = true)) clean else "$clean.pdf"
    }

    fun downloadToFile(url: String, file: File) {
        val request = Request.Builder().url(url).build()
        // A non-2xx response throws IOException with its code, and use closes the response either
        // way.
        DownloadStatementsService.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Response.code() == ${response.code}")
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    /**
     * A null cursor counts as not taken.
     */
    private fun isTaken(context: Context, name: String): Boolean =
        context.contentResolver.query(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.MediaColumns._ID),
            MediaStore.MediaColumns.DISPLAY_NAME + "=?",
            arrayOf(name),
            null,
        )?.use { it.count > 0 } ?: false

    /** "name.pdf", else "name (1).pdf", "name (2).pdf"... whichever Downloads lacks. */
    fun ensureUniqueMediaName(context: Context, desiredFileName: String): String {
        // The name splits at its last dot, so "report.pdf" gives base "report" and extension
        // "pdf". With no dot, the base is the whole name and the extension is empty.
        val base = desiredFileName.substringBeforeLast('.')
        val extension = desiredFileName.substringAfterLast('.', "")
        var name = desiredFileName
        var counter = 0
        // Each step queries MediaStore again. If "report.pdf" and "report (1).pdf" both exist, the
        // loop returns "report (2).pdf".
        while (isTaken(context, name)) {
            counter++
            name = if (extension.isEmpty()) "$base ($counter)" else "$base ($counter).$extension"
        }
        lastDisplayFileName = name
        return name
    }

    fun displayFileNameOrNull(): String? = lastDisplayFileName

    /** Copies inputFile into Downloads; null when the entry can't be made or written. */
    fun savePdfToDownloads(context: Context, displayName: String, inputFile: File): Uri? {
        val resolver = context.contentResolver
        // MediaStore.Downloads and RELATIVE_PATH need Android 10 (API 29) or later.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // While IS_PENDING is 1, other apps don't see the entry; the update after the copy
            // clears it.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // The entry's file is written through an output stream from the content resolver.
            val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("No file for $uri")
            out.use { o -> inputFile.inputStream().use { it.copyTo(o) } }
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            uri
        } catch (e: Exception) {
            // A failed copy deletes the entry, so no hidden half-written file is left behind.
            resolver.delete(uri, null, null)
            null
        }
    }

    fun putFileUri(context: Context, requestId: String, uri: String) {
        // apply writes in the background, and a repeated requestId overwrites the URI stored
        // before.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(requestId, uri).apply()
    }
}
