// Stand-in for the messaging SDK's message log: one line a message, "role: text", oldest first.
package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.MessageDto

class MessageLogView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    fun render(messages: List<MessageDto>) {
        removeAllViews()
        for (message in messages) {
            addView(TextView(context).apply { text = message.role + ": " + (message.text ?: message.mediaUrl ?: "") })
        }
    }
}
