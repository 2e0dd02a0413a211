// Stand-in for the messaging SDK's push part: the device's push token goes to the conversations server.
package zendesk.messaging.android.push

import zendesk.android.Zendesk

object PushNotifications {
    @JvmStatic
    fun updatePushNotificationToken(pushNotificationToken: String) {
        Zendesk.instance.kit.updatePushToken(pushNotificationToken)
    }
}
