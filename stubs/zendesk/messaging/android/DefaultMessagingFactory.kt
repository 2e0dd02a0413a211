// Stand-in for the messaging SDK's messaging part: showMessaging opens the conversation screen.
package zendesk.messaging.android

import android.content.Context
import android.content.Intent
import zendesk.conversationkit.android.ConversationKit
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

fun interface MessagingFactory {
    fun create(context: Context, kit: ConversationKit): Messaging
}

class Messaging internal constructor(private val context: Context) {
    fun showMessaging(context: Context) = showMessaging(context, 0)

    fun showMessaging(context: Context, intentFlags: Int) {
        context.startActivity(Intent(context, MessagingActivity::class.java).addFlags(intentFlags))
    }
}

class DefaultMessagingFactory : MessagingFactory {
    override fun create(context: Context, kit: ConversationKit) = Messaging(context.applicationContext)
}
