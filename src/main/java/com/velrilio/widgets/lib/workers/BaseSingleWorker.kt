/*
 * Runs one widget update as background work. The worker's input data is copied into a Bundle and
 * passed to Updater.globalUpdate, along with the reason each subclass supplies. The work reports
 * success once that call returns. It also builds the notification WorkManager needs when it runs
 * this work in the foreground, creating a silent channel first.
 */
package com.velrilio.widgets.lib.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType

abstract class BaseSingleWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters
) : BaseWidgetsCoroutineWorker(appContext, workerParams) {

    abstract fun getUpdateReason(): WidgetUpdateType

    override suspend fun runWidgetWork(): Result {
        // Only Int, Long, String and Boolean input values are carried into the bundle
        val data = Bundle()
        for ((key, value) in workerParams.inputData.keyValueMap) {
            when (value) {
                is Int -> data.putInt(key, value)
                is Long -> data.putLong(key, value)
                is String -> data.putString(key, value)
                is Boolean -> data.putBoolean(key, value)
            }
        }
        // The reason is read from the subclass on every run, and the returned success does not
        // depend on what the update did.
        Updater.globalUpdate(getUpdateReason(), data)
        return Result.success()
    }

    /**
     * Final, so every single-update worker shows the same notification.
     */
    final override suspend fun getForegroundInfo(): ForegroundInfo {
        val channelName = appContext.getString(R.string.notification_channel_name)
        val channelDescription = appContext.getString(R.string.notification_channel_description)
        // Creating a channel whose ID already exists does not add a second one, so repeating this
        // on each call is harmless; the ID must match the builder's below.
        val channel = NotificationChannel("channel_capital", channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = channelDescription
        // A null sound keeps the refresh notification silent.
        channel.setSound(null, null)
        val notificationManager = appContext.getSystemService(NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(
            appContext,
            "channel_capital"
        )
            .setSmallIcon(R.drawable.ic_refresh_by_request)
            .setContentTitle(appContext.getString(R.string.notification_refresh_title))
            .setContentText(appContext.getString(R.string.notification_refresh_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Every subclass uses this same notification ID.
        return ForegroundInfo(32154, notification)
    }
}
