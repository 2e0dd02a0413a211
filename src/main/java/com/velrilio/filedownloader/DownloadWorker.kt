/*
 * Downloads one statement document to a caller-given file path as a WorkManager job and, if asked,
 * posts a notification that opens the file as a PDF. doWork reads four required string inputs,
 * passes them to DownloadStatementsService, and returns the file path as output. getForegroundInfo
 * shows an ongoing download notification built from a lazily created builder and a random id.
 * showFileNotification posts its completion notice under that id plus one, so the two notices stay
 * separate. Any exception thrown inside doWork, including during the notification, becomes a
 * failure result carrying the exception message.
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
import androidx.core.content.FileProvider
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadWorker(
        context: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Drawn once per worker instance on first use; both the foreground notice and the completion
     * notice derive their ids from it.
     */
    private val notificationId by lazy { createNotificationId() }
    /**
     * Lazily built, so its channel is created only when foreground info is first requested; later
     * calls reuse and mutate the same builder.
     */
    private val notificationBuilder by lazy { createNotification() }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // A missing key ends the work with failure whose output is the original input data,
            // before any download starts.
            val fileId = inputData.getString("fileId") ?: return@withContext Result.failure(
                inputData
            )
            val baseUrl = inputData.getString("baseUrl") ?: return@withContext Result.failure(
                inputData
            )
            val token = inputData.getString("token") ?: return@withContext Result.failure(
                inputData
            )
            val file = inputData.getString("file") ?: return@withContext Result.failure(
                inputData
            )

            val file2 = File(file)
            // The service is told not to notify; the notification is handled below, gated by the
            // "notify" input.
            val request = DownloadStatementsService.FileDownloadParams(
                fileId = fileId,
                file = file2,
                notify = false
            )
            DownloadStatementsService(baseUrl = baseUrl, token = token).downloadDocument(request)
            // "notify" defaults to false, so no notification is shown unless the caller set it to
            // true.
            if (inputData.getBoolean("notify", false)) showFileNotification(
                applicationContext,
                file2
            )
            // The output "path" is the same path that was passed in as "file".
            Result.success(workDataOf("path" to file2.path))
        } catch (e: Exception) {
            // e.message can be null, in which case the "error" key holds null.
            Result.failure(workDataOf("error" to e.message))
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    // Creates an instance of ForegroundInfo which can be used to update the
    // ongoing notification.
    private fun createForegroundInfo(): ForegroundInfo {

        // Switches the shared builder from the indeterminate bar set in createNotification to a
        // determinate 0 of 100.
        notificationBuilder.setProgress(100, 0, false)
        val notification = notificationBuilder.build()
        // On API 30 and later the data-sync foreground service type is passed; older versions use
        // the two-argument constructor.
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

    /**
     * The channel id and name match those in showFileNotification, so the progress and completion
     * notices share one channel.
     */
    private fun createNotification(): NotificationCompat.Builder {
        val channelId = "FileDownloaderPluginStatementsDownloadedChannel"
        val channelName = "Statements PDF export"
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
        builder.setContentTitle("Downloading Statements...")
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setProgress(100, 0, true)
        builder.setOngoing(true)
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        //don't show the 5 seconds delay
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        return builder
    }

    private fun showFileNotification(
        context: Context,
        file: File
    ) {
        // requireNotNull throws IllegalArgumentException when "displayFileName" is absent;
        // doWork's catch then returns failure even though the file was already downloaded.
        val displayFileName = requireNotNull(inputData.getString("displayFileName"))
        // The authority is the package name plus ".filedownloader.provider"; FileProvider throws
        // IllegalArgumentException if the file is outside the paths that provider exposes.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.filedownloader.provider",
            file
        )
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // The read grant lets the chosen viewer open the content URI, and NEW_TASK is needed
            // because the activity is started from a non-activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val chooser = Intent.createChooser(viewIntent, displayFileName)
        // A random request code in [0, Int.MAX_VALUE) keeps this PendingIntent from matching, and
        // so replacing, one posted for an earlier file.
        val pendingIntent = PendingIntent.getActivity(
            context,
            ThreadLocalRandom.current().nextInt(Int.MAX_VALUE),
            chooser,
            PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = "FileDownloaderPluginStatementsDownloadedChannel"
        val channelName = "Statements PDF export"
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
        // Adding one keeps the completion notice apart from the foreground notice; if
        // notificationId is Int.MAX_VALUE, the sum wraps to Int.MIN_VALUE and is still distinct.
        notificationManager?.notify(
            notificationId + 1,
            builder.build()
        )
    }

    /**
     * Any Int, including negatives and zero.
     */
    private fun createNotificationId() = ThreadLocalRandom.current().nextInt()
}
