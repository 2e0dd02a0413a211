// Stand-in for the messaging SDK's push part: the device's push token goes to the conversations server; a push
// whose data flag smoochNotification is "true" is the SDK's and is shown.
package zendesk.messaging.android.push

import zendesk.android.Zendesk

object PushNotifications {
    @JvmStatic
    fun updatePushNotificationToken(pushNotificationToken: String) {
        Zendesk.instance.kit.updatePushToken(pushNotificationToken)
    }

    @JvmStatic
    fun shouldBeDisplayed(messageData: Map<String, String>): PushResponsibility =
        if (messageData["smoochNotification"]?.toBoolean() == true) PushResponsibility.MESSAGING_SHOULD_DISPLAY
        else PushResponsibility.NOT_FROM_MESSAGING
}
