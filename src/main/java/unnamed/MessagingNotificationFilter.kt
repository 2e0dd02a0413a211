/*
 * Sorts a push payload into three outcomes: not from messaging, messaging but hidden, or messaging
 * and shown. Global opt-out is checked before any per-conversation suppression.
 */
package unnamed

import java.util.HashMap
import zendesk.messaging.android.push.PushResponsibility

object MessagingNotificationFilter {

    init {
        ScopeFactory.create(DispatcherHolder.dispatcher.plus(JobFactory.create()))
    }

    val emptyState = StateFlows.of(String())
    val defaultState = StateFlows.of(EmptyDefault.value)

    fun shouldDisplay(data: HashMap<String?, String?>) : PushResponsibility {
        // String.toBoolean is true only for "true" ignoring case. So a missing key or a value like
        // "1" returns NOT_FROM_MESSAGING, while "TRUE" passes.
        if (!(data["smoochNotification"]?.toBoolean() ?: false)) {
            return PushResponsibility.NOT_FROM_MESSAGING
        }
        val optOutSettings = CoroutineUtils.optOutSet()
        val conversationId = data["conversationId"]

        // When the opt-out set contains this key, every messaging push is hidden regardless of
        // conversation.
        return if (optOutSettings.contains(MessagingKey.key)) {
            PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY
        } else {
            // A missing conversationId skips the suppression lookup and leads to display.
            val suppressed = conversationId?.let { CoroutineUtils.isSuppressed(it) }
            return if(conversationId != null && suppressed == true){
                LogConfig.level
                PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY
            } else{
                PushResponsibility.MESSAGING_SHOULD_DISPLAY
            }
        }
    }

}
