/*
 * Measures the image so that its height follows its width at a fixed ratio read from XML. The
 * ratio is read once, at construction, and only onMeasure uses it.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.ixrevan.sns.R

internal class SNSAspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /**
     * Width divided by height. A value of 0 or less turns off ratio sizing.
     */
    private var aspectRatio: Float = 0f

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SNSAspectRatioImageView,
            0,
            0
        ).apply {
            // The attribute defaults to 0, so a view without it measures like a plain
            // ShapeableImageView.
            aspectRatio = getFloat(R.styleable.SNSAspectRatioImageView_sns_aspectRatio, 0f)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The height comes from the width alone. For example, a width of 300 with a ratio of 1.5
        // gives a height of 200. The fraction is cut off, not rounded.
        val desiredHeight = (desiredWidth.toFloat() / aspectRatio).toInt()

        // Both specs are EXACTLY, so the parent's height constraint and the image's own size are
        // ignored.
        val newWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        val newHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }
}
