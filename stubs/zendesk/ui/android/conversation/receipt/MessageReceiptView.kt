// Stand-in for the messaging UI's receipt: the line under a message telling where its sending stands.
package zendesk.ui.android.conversation.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import unnamed.MessageReceipt
import unnamed.ReceiptIcon

class MessageReceiptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun render(receipt: MessageReceipt?, dangerColor: Int) {
        visibility = if (receipt == null) View.GONE else View.VISIBLE
        text = receipt?.label
        if (receipt?.icon == ReceiptIcon.FAILED) setTextColor(dangerColor)
    }
}
