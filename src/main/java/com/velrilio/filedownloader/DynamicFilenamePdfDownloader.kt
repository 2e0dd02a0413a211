/*
 * Hands a PDF link to WorkManager for a background download. The worker reads the URL and the
 * request id only from its input data, so both sides must use the PublicPdfDownloader key
 * constants.
 */
package com.velrilio.filedownloader

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

object DynamicFilenamePdfDownloader {
    /** Starts PublicPdfDownloadWorker for url; its result is sent under requestId. */
    fun download(context: Context, requestId: String, url: String) {
        val request = OneTimeWorkRequest.Builder(PublicPdfDownloadWorker::class.java)
            .setInputData(workDataOf(PublicPdfDownloader.KEY_REQUEST_ID to requestId, PublicPdfDownloader.KEY_URL to url))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
