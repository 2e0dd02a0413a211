// Stand-in for the messaging SDK's conversation screen: the message log (the project's rows, see
// MessageLogView), a button loading earlier messages, a composer field and a send button. Its state
// (the log, whether earlier messages can be loaded, the composer's text and whether it takes input)
// comes from the project's ConversationViewModel; sending, loading earlier messages and resending a
// failed one go to it as the project's actions, typing to the kit.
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
import unnamed.AnalyticsTracker
import unnamed.ComposerTextChanged
import unnamed.ConversationEventSource
import unnamed.ConversationKitHandle
import unnamed.ConversationRepository
import unnamed.ConversationSettings
import unnamed.ConversationStartRequest
import unnamed.ConversationUseCase
import unnamed.ConversationViewModel
import unnamed.FeatureGate
import unnamed.LoadMoreMessages
import unnamed.LoadMoreStatus
import unnamed.LocaleProvider
import unnamed.MessageFormatter
import unnamed.NotificationCenter
import unnamed.ResendFailedMessage
import unnamed.SavedStateStore
import unnamed.SessionHolder
import unnamed.TitleFormatter
import unnamed.TypingStart
import unnamed.TypingStop
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

class MessagingActivity : Activity() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val kit by lazy { Zendesk.instance.kit }

    /** Where the view model runs the actions it launches. */
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    lateinit var viewModel: ConversationViewModel
        private set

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
        val handle = ConversationKitHandle(kit)
        val formatter = MessageFormatter()
        viewModel = ConversationViewModel(ConversationSettings(title.toString()), formatter, ConversationRepository(), SavedStateStore(), work,
            ConversationEventSource(), ConversationUseCase(handle), formatter, TitleFormatter(this, LocaleProvider()), NotificationCenter(handle),
            AnalyticsTracker(), FeatureGate(), kit.networkMonitor, SessionHolder())
        val conversationId = { viewModel.uiState.value.conversation?.id }
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.setText("")
                // Sent before the conversation has loaded, the message waits for it.
                scope.launch { viewModel.handleAction(ConversationStartRequest(viewModel.getState().conversation!!.id, text)) }
            }
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val id = conversationId() ?: return
                if (s.toString() != (viewModel.uiState.value.composerText ?: "")) viewModel.handleAction(ComposerTextChanged(id, s.toString()))
                // Typing starts with the first character and stops when the field is emptied (or sent).
                if (s.isNotEmpty() && !typing) typing(TypingStart(id))
                if (s.isEmpty() && typing) typing(TypingStop(id))
                typing = s.isNotEmpty()
            }
        })
        loadMore.setOnClickListener {
            val state = viewModel.uiState.value
            val oldest = state.messageLog.firstOrNull()?.dto?.received ?: return@setOnClickListener
            viewModel.handleAction(LoadMoreMessages(state.conversation?.id ?: return@setOnClickListener, oldest))
        }
        log.onResend = { message -> conversationId()?.let { viewModel.handleAction(ResendFailedMessage(message, it)) } }
        scope.launch {
            viewModel.uiState.collect { state ->
                log.render(state.messageLog)
                loadMore.visibility = if (state.conversation?.hasPrevious == true && state.loadMoreStatus != LoadMoreStatus.LOADING) View.VISIBLE else View.GONE
                // The composer takes input once the conversation has loaded, unless the view model blocks it.
                input.isEnabled = state.conversation != null && !state.blockChatInput
                send.isEnabled = input.isEnabled
                // A draft kept for the conversation comes back into the field.
                val draft = state.composerText ?: ""
                if (input.text.toString() != draft) {
                    input.setText(draft)
                    input.setSelection(draft.length)
                }
            }
        }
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

    override fun onResume() {
        super.onResume()
        kit.screenVisible = true
    }

    override fun onPause() {
        kit.screenVisible = false
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.clear()
        work.cancel()
        scope.cancel()
        super.onDestroy()
    }
}
