/*
 * Helpers shared by the file downloader: notification setup, sharing a cache file through the
 * app's FileProvider, and a registry of plugin calls waiting for download results. A call is
 * stored with awaitDownload, and the later result removes and answers it, so each registration is
 * answered at most once.
 */
package com.velrilio.filedownloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.PluginLogger

internal fun logWithData(logger: PluginLogger, call: PluginCall, method: String) = logger.logMethod(call, method)

/**
 * NotificationChannel needs Android 8 (API 26) or later. Creating a channel whose id already
 * exists does not add a second one.
 */
internal fun createNotificationChannel(context: Context, channelId: String, channelName: String) {
    context.getSystemService(NotificationManager::class.java)!!
        .createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))
}

/** The app's "ic_notification" drawable when it has one, else the given default. */
internal fun resolveNotificationIcon(context: Context, defaultIcon: Int): Int {
    val id = context.resources.getIdentifier("ic_notification", "drawable", context.packageName)
    return if (id != 0) id else defaultIcon
}

object CapConstants {
    object StatusKeys {
        const val DOWNLOAD_ERROR = "error"
    }
}

enum class ShareLaunchMode { ACTIVITY, NEW_TASK }

object FileSharingUtils {
    /** Writes the bytes to the cache's "shared" folder and opens the share sheet for them. */
    fun prepareAndShare(context: Context, fileData: ByteArray, fileName: String, shareTitle: String?, launchMode: ShareLaunchMode) {
        // Only the name's last segment is kept, and an existing file with that name is
        // overwritten.
        val file = File(File(context.cacheDir, "shared").apply { mkdirs() }, File(fileName).name)
        file.writeBytes(fileData)
        shareFile(context, file, shareTitle, launchMode)
    }

    fun shareFile(context: Context, file: File, shareTitle: String?, launchMode: ShareLaunchMode) {
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.filedownloader.provider", file)
        // The type comes from the extension, so "statement.pdf" gives "application/pdf". An
        // unknown or missing extension falls back to the generic binary type.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        val send = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, shareTitle)
        // NEW_TASK lets a context that isn't an Activity start the chooser; without it such a
        // start throws.
        if (launchMode == ShareLaunchMode.NEW_TASK) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}

/**
 * Hands download results to the calls waiting for them, by request id.
 */
object CapacitorPluginAndroidUtils {
    private val waiting = ConcurrentHashMap<String, PluginCall>()

    fun awaitDownload(requestId: String, call: PluginCall) {
        // Each id holds one call, so registering the same id again replaces the call stored
        // before.
        waiting[requestId] = call
    }

    /** "Completed" resolves {requestId, status, uri}; any other status rejects with the error. */
    fun prepareLocalBroadcastForDownload(requestId: String, status: String, uri: String?, fileName: String?, error: String?) {
        // remove makes delivery one-time and ignores ids that no call waits for.
        val call = waiting.remove(requestId) ?: return
        val data = JSObject()
        data.put("requestId", requestId)
        data.put("status", status)
        if (uri != null) data.put("uri", uri)
        if (fileName != null) data.put("fileName", fileName)
        // The status is also the rejection code, and it becomes the message when no error text is
        // given. For example, status "Failed" with no error rejects with message "Failed".
        if (status == "Completed") call.resolve(data) else call.reject(error ?: status, status, data)
    }
}
