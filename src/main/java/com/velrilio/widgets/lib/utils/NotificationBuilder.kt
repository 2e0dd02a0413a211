/*
 * Registers this library's notification channel and returns its id for use when building
 * notifications.
 */
package com.velrilio.widgets.lib.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.velrilio.widgets.lib.R

internal class NotificationBuilder {

    companion object {

        private const val CHANNEL_ID = "channel_capital"

        /**
         * Uses default importance with the sound cleared. Calling this again with the same id does
         * not create a second channel, and a missing NotificationManager throws at the !!
         * assertion.
         */
        fun createNotificationChannel(context: Context): String {
            val name = context.getString(R.string.notification_channel_name)
            val descriptionText =
                context.getString(R.string.notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
                setSound(null, null)
            }
            val notificationManager: NotificationManager =
                context.getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
            return CHANNEL_ID
        }
    }
}
