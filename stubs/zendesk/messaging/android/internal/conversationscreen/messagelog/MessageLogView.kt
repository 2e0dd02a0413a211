// Stand-in for the messaging SDK's message log, hosting the project's pieces: its MessageLogState
// holds each message as a TextMessageContainer with its MessageReceipt, bound into a MessageViewHolder row; text shows in a
// text cell, content the log can't show through MessageCellRenderer. Oldest first; a run of messages
// from one author shares its bubbles' shape; a failed message is tapped to send it again.
package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrilio.trading.R
import unnamed.CellModel
import unnamed.ConversationConfig
import unnamed.LabelText
import unnamed.Message
import unnamed.MessageCellRenderer
import unnamed.MessageContent
import unnamed.MessageDirection
import unnamed.MessageLogState
import unnamed.MessagePosition
import unnamed.MessageReceipt
import unnamed.MessageShape
import unnamed.MessageStatus
import unnamed.MessageViewHolder
import unnamed.ReceiptIcon
import unnamed.TextMessageContainer
import zendesk.ui.android.conversation.textcell.TextCellView

class MessageLogView(context: Context) : RecyclerView(context) {

    /** Called with the failed message tapped. */
    var onResend: (Message) -> Unit = {}

    private var messages: List<Message> = emptyList()

    /** The log's state: one TextMessageContainer a message, and the theme it is drawn in. */
    var state = MessageLogState(emptyList(), emptyMap(), false, false, false, "",
        ConversationConfig(Color.rgb(0xE0, 0xE0, 0xE0), Color.rgb(0x1F, 0x73, 0xB7), Color.BLACK, Color.WHITE, Color.rgb(0xCC, 0x33, 0x40)), null)
        private set

    init {
        adapter = object : Adapter<MessageViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.zma_view_message_log_entry_message_container, parent, false), state.messagingTheme)

            override fun getItemCount() = state.messageLogEntryList.size

            override fun onBindViewHolder(holder: MessageViewHolder, position: Int) =
                bind(holder, state.messageLogEntryList[position] as TextMessageContainer, messages[position])
        }
    }

    fun render(messages: List<Message>) {
        this.messages = messages
        state = state.copy(messageLogEntryList = messages.mapIndexed { index, message -> container(message, messages.getOrNull(index - 1), messages.getOrNull(index + 1)) })
        adapter!!.notifyDataSetChanged()
    }

    private fun container(message: Message, previous: Message?, next: Message?): TextMessageContainer {
        val direction = if (message.status == MessageStatus.INBOUND) MessageDirection.INBOUND else MessageDirection.OUTBOUND
        val author = message.dto.authorId ?: message.dto.role
        val withPrevious = previous != null && (previous.dto.authorId ?: previous.dto.role) == author
        val withNext = next != null && (next.dto.authorId ?: next.dto.role) == author
        val place = when {
            withPrevious && withNext -> 2
            withPrevious -> 3
            withNext -> 1
            else -> 0
        }
        val receipt = when (message.status) {
            MessageStatus.OUTBOUND_SENDING -> MessageReceipt(context.getString(R.string.zma_message_receipt_sending), ReceiptIcon.PENDING)
            MessageStatus.OUTBOUND_FAILED -> MessageReceipt(context.getString(R.string.zma_message_receipt_failed), ReceiptIcon.FAILED)
            MessageStatus.OUTBOUND_SENT -> if (withNext) null else MessageReceipt(context.getString(R.string.zma_message_receipt_sent), ReceiptIcon.SENT)
            else -> null
        }
        val content = if (message.dto.type == "text" && message.dto.text != null) MessageContent.Text(message.dto.text!!) else MessageContent.Unsupported(message.dto.type)
        return TextMessageContainer(
            id = message.id,
            label = if (direction == MessageDirection.INBOUND && !withPrevious) LabelText(message.dto.role) else null,
            avatarUrl = null,
            direction = direction,
            position = MessagePosition.values()[place],
            shape = MessageShape.values()[place],
            status = message.status,
            message = content,
            accessibilityAuthorLabel = LabelText(message.dto.role),
            receipt = receipt,
        )
    }

    private fun bind(holder: MessageViewHolder, item: TextMessageContainer, message: Message) {
        holder.avatarView.visibility = if (item.avatarUrl != null) View.VISIBLE else View.GONE
        holder.contentContainer.removeAllViews()
        val cell = TextCellView(context)
        val inbound = item.direction == MessageDirection.INBOUND
        val config = state.messagingTheme
        val textColor = if (inbound) config.onInboundMessageColor else config.onMessageColor
        // The project's renderer gives the bubble for the message's place and direction, and the
        // text for content that can't be shown.
        val base = MessageCellRenderer(cell, textColor, if (inbound) config.inboundMessageColor else config.messageColor, item, 1.toByte()).invoke(CellModel()) as CellModel
        val content = item.message
        val model = if (content is MessageContent.Text) {
            base.copy(text = content.text, backgroundColor = null, onClick = if (item.status == MessageStatus.OUTBOUND_FAILED) ({ onResend(message) }) else null)
        } else {
            base
        }
        cell.render(model)
        holder.contentContainer.addView(cell)
        holder.receiptView.render(item.receipt, config.dangerColor)
        holder.receiptView.setOnClickListener(if (item.status == MessageStatus.OUTBOUND_FAILED) View.OnClickListener { onResend(message) } else null)
    }
}
