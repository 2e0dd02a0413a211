// Stand-ins for the messaging SDK classes that the repo's conversation pieces (TextMessageContainer,
// MessageViewHolder, MessageCellRenderer, the kit's actions) name but that neither the repo nor a
// served library holds: the message log's row base and enums, the theme colours, a text cell's
// model, the kit's message, and the sealed bases of its actions. Called members only.
package unnamed

import android.graphics.Color

/** A row of the message log. */
abstract class ChatItem {
    abstract val id: String
    abstract val size: MessageSize
    abstract val status: MessageStatus
}

/** MessageLogState's name for a row of the log. */
typealias MessageLogEntry = ChatItem

enum class MessageDirection { INBOUND, OUTBOUND }

/** Where a message stands in a run of messages from one author. */
enum class MessagePosition { STANDALONE, GROUP_TOP, GROUP_MIDDLE, GROUP_BOTTOM }

/** The bubble's shape, by the same place in a run. */
enum class MessageShape { STANDALONE, GROUP_TOP, GROUP_MIDDLE, GROUP_BOTTOM }

enum class MessageSize { NORMAL }

data class LabelText(val text: String)

/** What a message holds: text the log shows, or a kind (file, image, carousel...) it can't. */
sealed class MessageContent {
    data class Text(val text: String) : MessageContent()
    data class Unsupported(val type: String) : MessageContent()
}

enum class ReceiptIcon { PENDING, SENT, FAILED }

/** The messaging theme's colours. */
class ConversationConfig(
    @JvmField val inboundMessageColor: Int,
    @JvmField val messageColor: Int,
    @JvmField val onInboundMessageColor: Int,
    @JvmField val onMessageColor: Int,
    @JvmField val dangerColor: Int,
)

/** A text cell's rendering: its text, colours and bubble. */
data class CellModel(
    val text: String = "",
    val url: String? = null,
    val actionText: String? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val backgroundDrawable: Int? = null,
    val linkColor: Int? = null,
    val textSize: Float? = null,
    val onClick: (() -> Unit)? = null,
    val onCopy: ((String) -> Unit)? = null,
) {
    companion object {
        /** A copy with the values given; a set bit i of [defaults] keeps the cell's i-th value. */
        @JvmStatic
        fun copyWith(cell: CellModel, text: String?, url: String?, actionText: String?, textColor: Int?, backgroundColor: Int?, backgroundDrawable: Int, linkColor: Int?, textSize: Float?, onClick: (() -> Unit)?, onCopy: ((String) -> Unit)?, defaults: Int): CellModel {
            fun keep(index: Int) = defaults and (1 shl index) != 0
            return CellModel(
                if (keep(0)) cell.text else text ?: "",
                if (keep(1)) cell.url else url,
                if (keep(2)) cell.actionText else actionText,
                if (keep(3)) cell.textColor else textColor,
                if (keep(4)) cell.backgroundColor else backgroundColor,
                if (keep(5)) cell.backgroundDrawable else backgroundDrawable,
                if (keep(6)) cell.linkColor else linkColor,
                if (keep(7)) cell.textSize else textSize,
                if (keep(8)) cell.onClick else onClick,
                if (keep(9)) cell.onCopy else onCopy,
            )
        }
    }
}

class PluginHolder {
    @JvmField var id: String? = null
    @JvmField var cell: CellModel? = null
}

class ConversationItemState(holder: PluginHolder) {
    @JvmField val id: String? = holder.id
    @JvmField val cell: CellModel? = holder.cell
}

object Colors {
    /** The colour with its alpha scaled by [factor]. */
    @JvmStatic
    fun adjustAlpha(factor: Float, color: Int): Int = Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color))
}

/** A message of the conversation as the kit keeps it: the server's message and where its sending stands. */
data class Message(val id: String, val dto: MessageDto, val status: MessageStatus) {
    companion object {
        /** A message of the user's holding [content], not yet sent. */
        fun create(content: DeliveryContent, metadata: Map<String, Any>? = null, payload: String? = null): Message {
            val now = System.currentTimeMillis() / 1000.0
            val dto = when (content) {
                is TextContent -> MessageDto(text = content.text, received = now, metadata = metadata?.mapValues { it.value.toString() })
                is FileUploadContent -> MessageDto(type = "file", mediaUrl = content.uri, received = now)
                else -> throw IllegalArgumentException("Can't send $content")
            }
            return Message("local-" + java.util.UUID.randomUUID(), dto, MessageStatus.OUTBOUND_SENDING)
        }
    }
}

/** Bases of the kit's actions. */
abstract class Action
abstract class MessageBase
abstract class StreamEvent
abstract class TypingEvent

/** A screen of the messaging navigation (the conversation, the conversation list). */
interface NavigationScreen

/** The messaging screens' navigation. */
class ScreenNavigation
