// Stand-in for the messaging SDK's conversation screen: the message log, a composer field and a
// send button; it opens the user's conversation and shows its messages as they change.
package zendesk.messaging.android.internal.messagingscreen

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.velrilio.trading.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

class MessagingActivity : Activity() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kit = Zendesk.instance.kit
        val log = MessageLogView(this).apply { id = R.id.zma_message_log }
        val input = EditText(this).apply { id = R.id.zma_composer_input }
        val send = Button(this).apply { id = R.id.zma_composer_send; text = "Send" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(log)
            addView(input)
            addView(send)
        })
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.setText("")
                scope.launch { runCatching { withContext(Dispatchers.IO) { kit.sendMessage(text) } } }
            }
        }
        scope.launch { kit.messages.collect { log.render(it) } }
        scope.launch { runCatching { withContext(Dispatchers.IO) { kit.openConversation() } } }
    }

    override fun onResume() {
        super.onResume()
        Zendesk.instance.kit.screenVisible = true
    }

    override fun onPause() {
        Zendesk.instance.kit.screenVisible = false
        super.onPause()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
