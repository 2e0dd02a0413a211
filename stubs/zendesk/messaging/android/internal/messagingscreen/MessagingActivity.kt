// Stand-in for the messaging SDK's conversation screen: the message log (the project's rows, see
// MessageLogView), a button loading earlier messages, a composer field and a send button; it opens
// the user's conversation and shows its messages as they change. Typing, loading earlier messages
// and resending a failed one go to the kit as the project's actions.
package zendesk.messaging.android.internal.messagingscreen

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.velrilio.trading.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LoadMoreMessages
import unnamed.ResendFailedMessage
import unnamed.TypingStart
import unnamed.TypingStop
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

class MessagingActivity : Activity() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val kit by lazy { Zendesk.instance.kit }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = MessageLogView(this).apply { id = R.id.zma_message_log }
        val loadMore = Button(this).apply { id = R.id.zma_load_more; setText(R.string.zma_load_more); visibility = View.GONE }
        val input = EditText(this).apply { id = R.id.zma_composer_input }
        val send = Button(this).apply { id = R.id.zma_composer_send; setText(R.string.zma_send) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(loadMore)
            addView(log)
            addView(input)
            addView(send)
        })
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.setText("")
                request { kit.sendMessage(text) }
            }
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Typing starts with the first character and stops when the field is emptied (or sent).
                val conversationId = kit.currentConversationId ?: return
                if (s.isNotEmpty() && !typing) typing(TypingStart(conversationId))
                if (s.isEmpty() && typing) typing(TypingStop(conversationId))
                typing = s.isNotEmpty()
            }
        })
        loadMore.setOnClickListener {
            val conversationId = kit.currentConversationId ?: return@setOnClickListener
            val oldest = kit.messages.value.firstOrNull()?.dto?.received ?: return@setOnClickListener
            request { kit.dispatch(LoadMoreMessages(conversationId, oldest)) }
        }
        // A message that failed before the conversation could open opens it first.
        log.onResend = { message -> request { kit.dispatch(ResendFailedMessage(message, kit.currentConversationId ?: kit.openConversation())) } }
        scope.launch { kit.messages.collect { log.render(it) } }
        scope.launch { kit.hasPrevious.collect { loadMore.visibility = if (it) View.VISIBLE else View.GONE } }
        request { kit.openConversation() }
    }

    private var typing = false
    private var typingJob: Job? = null

    /** Typing starts and stops reach the server in the order typed. */
    private fun typing(action: Any) {
        val previous = typingJob
        typingJob = scope.launch {
            previous?.join()
            runCatching { withContext(Dispatchers.IO) { kit.dispatch(action) } }
        }
    }

    /** Runs a call to the server off the main thread; a failure leaves the screen as it is. */
    private fun request(block: suspend () -> Any) {
        scope.launch { runCatching { withContext(Dispatchers.IO) { block() } } }
    }

    override fun onResume() {
        super.onResume()
        kit.screenVisible = true
    }

    override fun onPause() {
        kit.screenVisible = false
        super.onPause()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
