/*
 * Checks, from the system notification settings, whether notifications on one channel will reach
 * the user.
 */
package com.ixrevan.sns.internal.core.common

import android.app.NotificationManager
import android.content.Context

/** Checks of permissions that the system grants outside the runtime prompt. */
object PermissionChecks {

    /**
     * Whether the app may post on the notification channel [channelId]: notifications are on for
     * the app and the channel, if it exists, is not blocked.
     */
    @JvmStatic
    fun isGranted(context: Context, channelId: String): Boolean {
        // With no notification service, the answer is false.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return false
        if (!manager.areNotificationsEnabled()) return false
        // A channel not created yet is not blocked, so only the app-wide switch decides.
        val channel = manager.getNotificationChannel(channelId) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
