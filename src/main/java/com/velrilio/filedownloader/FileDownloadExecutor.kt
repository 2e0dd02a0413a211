/*
 * Fetches a file over HTTP into the app cache, then opens the share sheet for it. Progress goes
 * through one callback: STARTED first, then COMPLETED with the path and file, or FAILED with the
 * error message. Any failure, including one while sharing, deletes the file.
 */
package com.velrilio.filedownloader

import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import unnamed.DownloadStatus
import unnamed.FileDownloadRequest

object FileDownloadExecutor {
    /**
     * Downloads params.url into the cache's "downloads" folder and opens the share sheet for it,
     * telling onStatus each stage. Cancellation is passed on after the partial file is removed.
     */
    suspend fun downloadAndShareFile(
        context: Context,
        params: FileDownloadRequest,
        onStatus: (DownloadStatus, String?, File?) -> Unit,
    ) {
        // Only the last path segment of the name is used, so "a/b.pdf" is saved as
        // downloads/b.pdf. A later download with the same name overwrites it.
        val file = File(File(context.cacheDir, "downloads").apply { mkdirs() }, File(params.fileName).name)
        onStatus(DownloadStatus.STARTED, null, null)
        try {
            withContext(Dispatchers.IO) {
                val request = Request.Builder().url(params.url)
                params.headers.forEach { (name, value) -> request.header(name, value) }
                DownloadStatementsService.client.newCall(request.build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Response.code() == ${response.code}")
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
            }
            // The requested file name also serves as the chooser title.
            FileSharingUtils.shareFile(context, file, params.fileName, ShareLaunchMode.ACTIVITY)
            onStatus(DownloadStatus.COMPLETED, file.path, file)
        } catch (e: CancellationException) {
            // No FAILED status is sent when the work is cancelled.
            file.delete()
            throw e
        } catch (e: Exception) {
            file.delete()
            onStatus(DownloadStatus.FAILED, e.message, null)
        }
    }
}
