// Stand-in for the messaging UI's text cell: a message's text in its bubble.
package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import unnamed.CellModel

class TextCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var model = CellModel()
        private set

    fun render(model: CellModel) {
        this.model = model
        text = model.text
        model.textColor?.let { setTextColor(it) }
        model.backgroundDrawable?.let { setBackgroundResource(it) }
        backgroundTintList = model.backgroundColor?.let { ColorStateList.valueOf(it) }
        setOnClickListener(model.onClick?.let { click -> { click() } })
    }
}
