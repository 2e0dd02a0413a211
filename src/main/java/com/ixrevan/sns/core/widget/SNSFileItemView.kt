/*
 * A vertical stack of views built in code and exposed as public fields, so callers can also change
 * them directly. Text setters show their line only for non-empty text. The image, the bar and the
 * end icon show or hide from their own values. The dashed flag is only stored.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A document's file slot: an attachment icon, its label (with an optional note, a description of
 * its upload and an error), the photo's preview, the upload's progress and a delete icon.
 */
open class SNSFileItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val startIcon = ImageView(context)
    val text = TextView(context)
    val optionalText = TextView(context)
    val description = TextView(context)
    val error = TextView(context)
    val image = ImageView(context)
    /**
     * The horizontal style draws a filling bar, and max 100 makes progress a percent: 40 fills two
     * fifths.
     */
    val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    val endIcon = ImageView(context)

    /** Whether the slot's frame is drawn dashed, as for a slot waiting for its file. */
    var isStrokeDashed = true
        private set

    init {
        orientation = VERTICAL
        // Added in this order, so they stack top to bottom.
        listOf(startIcon, text, optionalText, description, error, image, progress, endIcon).forEach { addView(it) }
        // startIcon, text and image start visible; the other views appear only once given content.
        listOf(optionalText, description, error, progress, endIcon).forEach { it.visibility = View.GONE }
    }

    fun setText(value: CharSequence?) {
        text.text = value
    }

    fun setOptionalText(value: CharSequence?) = show(optionalText, value)

    fun setDescription(value: CharSequence?) = show(description, value)

    fun setError(value: CharSequence?) = show(error, value)

    /** The photo's preview, turned by [rotation] degrees. */
    fun setImageBitmap(bitmap: Bitmap?, rotation: Int = 0) {
        image.setImageBitmap(bitmap)
        // Turns the view around its pivot, the centre unless changed, so the bitmap itself stays
        // as it is.
        image.rotation = rotation.toFloat()
        image.visibility = if (bitmap == null) View.GONE else View.VISIBLE
    }

    /** The upload's percent; 0 hides the bar. */
    @Suppress("UNUSED_PARAMETER")
    fun setProgress(percent: Int, animate: Boolean) {
        // animate is ignored and the bar jumps to its value. ProgressBar clamps the value to
        // 0..100, and any value of 0 or below hides the bar.
        progress.progress = percent
        progress.visibility = if (percent > 0) View.VISIBLE else View.GONE
    }

    fun setStrokeDashed(dashed: Boolean) {
        // Only records the flag; nothing here redraws a frame from it.
        isStrokeDashed = dashed
    }

    fun setStartIcon(drawable: Drawable?) = startIcon.setImageDrawable(drawable)

    fun setEndIcon(drawable: Drawable?) = endIcon.setImageDrawable(drawable)

    fun setEndIconVisible(visible: Boolean) {
        endIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The clicked view is dropped; a later call replaces the listener.
     */
    fun setEndIconClickListener(listener: () -> Unit) = endIcon.setOnClickListener { listener() }

    private fun show(view: TextView, value: CharSequence?) {
        view.text = value
        // Null and empty text both hide the line, so clearing it also frees its space.
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
