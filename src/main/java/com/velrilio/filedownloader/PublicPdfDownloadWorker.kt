/*
 * Downloads a PDF from a URL as a WorkManager job and saves it into the Downloads collection. The
 * file is first fetched into a UUID-prefixed temp file under the cache directory, then copied into
 * Downloads under a unique name. The requestId-to-URI mapping is stored, and a local broadcast
 * reports the outcome. After both inputs are read, every path sends either a "Completed" or an
 * "Error" broadcast for the requestId, and the finally block deletes the temp file. Foreground
 * info follows the same lazy builder and random-id pattern as the statement worker, on a channel
 * named by PublicPdfDownloader constants.
 */
package com.velrilio.filedownloader

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublicPdfDownloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val notificationId by lazy { createNotificationId() }
    private val notificationBuilder by lazy { createNotification() }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A missing requestId or url returns failure with the input echoed as output, and no
        // broadcast is sent, since there is no id to report.
        val requestId =
            inputData.getString(PublicPdfDownloader.KEY_REQUEST_ID) ?: return@withContext Result.failure(
                inputData
            )
        val url =
            inputData.getString(PublicPdfDownloader.KEY_URL) ?: return@withContext Result.failure(
                inputData
            )
        // Declared outside the try so that finally can delete it; it stays null if an exception
        // occurs before assignment.
        var tempOutput: File? = null
        try {
            // Download to a temp file using auto filename
            val desiredBase = PublicPdfDownloader.sanitizeFilename("document")
            tempOutput =
                File(
                    applicationContext.cacheDir,
                    PublicPdfDownloader.TMP_DIR
                )
                    .apply { mkdirs() }
                    .let {
                        // The random UUID prefix keeps concurrent runs from writing to the same
                        // temp file.
                        java.io.File(
                            it,
                            java.util.UUID.randomUUID().toString() + "-" + desiredBase
                        )
                    }

            PublicPdfDownloader.downloadToFile(url, tempOutput)

            // Resolve a unique filename if collisions exist
            val desiredFileName = PublicPdfDownloader.sanitizeFilename(desiredBase)

            // Chosen against existing media entries, so a second download is saved under a
            // different name instead of colliding with the first.
            val displayFileName =
                PublicPdfDownloader.ensureUniqueMediaName(
                    applicationContext,
                    desiredFileName
                )

            val destUri = PublicPdfDownloader.savePdfToDownloads(
                context = applicationContext,
                displayName = displayFileName,
                inputFile = tempOutput
            )
            // A null URI from the save is treated as failure, with a fixed message and no
            // notification.
            if (destUri != null) {
                // Persist mapping
                PublicPdfDownloader.putFileUri(applicationContext, requestId, destUri.toString())
                // Emit broadcast
                CapacitorPluginAndroidUtils.prepareLocalBroadcastForDownload(
                    requestId,
                    "Completed",
                    destUri.toString(),
                    null,
                    null
                )
                // Show completion notification
                showPdfNotification(
                    applicationContext,
                    PublicPdfDownloader.displayFileNameOrNull(),
                    destUri
                )
                // Output "path" holds the content URI string, not a filesystem path.
                return@withContext Result.success(workDataOf("path" to destUri.toString()))
            } else {
                val message = "Failed to save PDF to Downloads"
                CapacitorPluginAndroidUtils.prepareLocalBroadcastForDownload(
                    requestId,
                    "Error",
                    null,
                    null,
                    message
                )
                // This failure output uses CapConstants.StatusKeys.DOWNLOAD_ERROR as its key,
                // while the catch below uses "error".
                return@withContext Result.failure(workDataOf(CapConstants.StatusKeys.DOWNLOAD_ERROR to message))
            }
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception has none, so the broadcast and the
            // output always carry text.
            val errorMsg = e.message ?: "Failed to download PDF"
            CapacitorPluginAndroidUtils.prepareLocalBroadcastForDownload(requestId, "Error", null, null, errorMsg)
            return@withContext Result.failure(workDataOf("error" to errorMsg))
        } finally {
            // runCatching keeps a failed delete from replacing the result.
            tempOutput?.runCatching { this.deleteRecursively() }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    private fun createForegroundInfo(): ForegroundInfo {

        // Replaces the indeterminate bar with a determinate 0 of 100 on the shared builder before
        // each build.
        notificationBuilder.setProgress(100, 0, false)
        val notification = notificationBuilder.build()
        // The data-sync service type is passed only on API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return ForegroundInfo(
            notificationId,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
        return ForegroundInfo(
            notificationId,
            notification,
        )
    }

    private fun createNotification(): NotificationCompat.Builder {
        // The progress notice uses PublicPdfDownloader's channel, while the completion notice uses
        // its own literal channel.
        val channelId = PublicPdfDownloader.PDF_DOWNLOAD_CHANNEL_ID
        val channelName = PublicPdfDownloader.PDF_DOWNLOAD_CHANNEL_NAME
        val context = applicationContext
        createNotificationChannel(
            context = context,
            channelId = channelId,
            channelName = channelName,
        )
        val builder = NotificationCompat.Builder(
            context,
            channelId
        )
        builder.setContentTitle("Downloading PDF...")
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setProgress(100, 0, true)
        builder.setOngoing(true)
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        //don't show the 5 seconds delay
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        return builder
    }

    /**
     * displayFileName may be null, in which case the chooser and the notification have no title.
     */
    private fun showPdfNotification(context: Context, displayFileName: String?, fileUri: Uri) {
        // The URI comes from the Downloads save rather than a FileProvider; the read grant passes
        // access to the chosen viewer.
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val chooser = Intent.createChooser(viewIntent, displayFileName)
        // A random non-negative request code keeps this PendingIntent from replacing one posted
        // for an earlier PDF.
        val pendingIntent = PendingIntent.getActivity(
            context,
            ThreadLocalRandom.current().nextInt(Int.MAX_VALUE),
            chooser,
            PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = "FileDownloaderPluginPublicPdfDownloadedChannel"
        val channelName = "PDF downloaded"
        createNotificationChannel(
            context = context,
            channelId = channelId,
            channelName = channelName
        )
        val builder = NotificationCompat.Builder(
            context,
            channelId
        )
        builder.setContentTitle(displayFileName)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setSmallIcon(resolveNotificationIcon(context, android.R.drawable.stat_sys_download_done))
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        // Adding one separates this notice from the foreground notice; Int.MAX_VALUE wraps to
        // Int.MIN_VALUE and is still distinct.
        notificationManager?.notify(
            notificationId + 1,
            builder.build()
        )
    }

    /**
     * Any Int, including negatives, drawn once per worker through the lazy notificationId.
     */
    private fun createNotificationId() = ThreadLocalRandom.current().nextInt()
}
