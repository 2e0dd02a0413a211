/*
 * Builds its children in code: the icon, then a vertical column with the title above the subtitle.
 * The three properties read and write those children directly and keep no copy of their own.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/** A list row: an icon at the start, a title and a subtitle below it. */
open class SNSListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val titleView = SNSTextView(context)
    private val subtitleView = SNSBodyTextView(context)

    init {
        orientation = HORIZONTAL
        addView(icon)
        // Width 0 with weight 1 gives the column all the width the icon leaves.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Reads back whatever the icon holds, so setting null reads back null.
     */
    var iconStart: Drawable?
        get() = icon.drawable
        set(value) = icon.setImageDrawable(value)

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) { subtitleView.text = value }
}
