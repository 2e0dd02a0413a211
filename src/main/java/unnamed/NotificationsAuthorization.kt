/*
 * Asks the system NotificationManager, through the held context, whether this app may post
 * notifications.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context

class NotificationsAuthorization(val context: Context) {
    fun isRemoteNotificationsEnabled(): Boolean =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
}
