/*
 * Draws four rounded corner brackets around a camera preview and tints them according to a
 * verification state. bind attaches a layout listener to the preview, which keeps this overlay's
 * ConstraintLayout margins and size matched to the preview, enlarged by half the stroke width on
 * every side. Setting state animates the stroke color to a color resolved from a ColorStateList
 * built from theme colors. The stroke fades in from transparent when a first state is set, and
 * fades out when the state is cleared to null. setDocRect lazily adds a child that shows a
 * document rectangle, and onLayout places that child over the preview area.
 */
package com.ixrevan.sns.core.widget.camera

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSDocBoundsCheckResultView
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import unnamed.ColorAlphaHelper
import unnamed.ColorEvaluator
import unnamed.ErrorReporter

class SNSCornersOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.snsCornersOverlayViewStyle,
    defStyleRes: Int = R.style.Widget_SNSCornersOverlayView
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    enum class State {
        DEFAULT, RED, YELLOW, GREEN,
    }

    /**
     * Re-syncs the overlay only when the preview's bounds actually change; a layout pass with
     * identical bounds returns early.
     */
    private val previewLayoutListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
                return@OnLayoutChangeListener
            }
            updateConstraintsToMatchPreview()
        }

    private var cornerRadius: Float = 0f
    private var cornerSize: Float = 0f
    /**
     * Other code can read this value but only this class can set it; it also sets how far the
     * overlay extends past the preview on each side.
     */
    var cornersWidth: Float = 0f
        private set
    private val cornersPath = Path()
    private val cornersPaint: Paint

    /**
     * Magenta is used when no styled colors are supplied, and it is also the fallback for any
     * state that no row matches.
     */
    private var stateFrameColors: ColorStateList = ColorStateList.valueOf(Color.MAGENTA)
    private var boundPreview: PreviewView? = null

    private var colorAnimator: ValueAnimator? = null

    private var docBoundsView: SNSDocBoundsCheckResultView? = null
    /**
     * Transition rules: null to null does nothing; null to a state first sets the paint to that
     * state's color at zero alpha so it fades in; a state to null fades the current color to zero
     * alpha; a state to another state animates straight between the two colors.
     */
    var state: State? = null
        set(value) {
            val prev = field
            field = value

            when {
                prev == null && value == null -> Unit // do nothing
                prev == null && value != null -> {
                    val color = getColor(value)
                    cornersPaint.color = ColorAlphaHelper.setAlpha(color, 0)
                    animateColorTo(color)
                }

                value == null -> animateColorTo(ColorAlphaHelper.setAlpha(cornersPaint.color, 0))
                else -> animateColorTo(getColor(value))
            }
        }

    init {
        // ViewGroups skip onDraw by default, so this flag must be cleared for the corners to be
        // drawn at all.
        setWillNotDraw(false)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.SNSCornersOverlayView, defStyleAttr, defStyleRes
        ).apply {
            // The magenta default is replaced only when the style actually provides this
            // attribute.
            if (hasValue(R.styleable.SNSCornersOverlayView_sns_cameraCornersColor)) {
                stateFrameColors = ConfigurationUtils.getColorStateList(this,
                        context,
                        R.styleable.SNSCornersOverlayView_sns_cameraCornersColor
                    )
            }

            // Each dimension falls back to a resource default when the style omits it; theme
            // metrics applied further down override both.
            cornerRadius =
                getDimensionPixelSize(R.styleable.SNSCornersOverlayView_sns_cameraCornersRadius,
                        this@SNSCornersOverlayView.resources.getDimensionPixelSize(R.dimen.sns_state_frame_radius)
                    ).toFloat()
            cornerSize =
                getDimensionPixelSize(R.styleable.SNSCornersOverlayView_sns_cameraCornersSize,
                    this@SNSCornersOverlayView.resources.getDimensionPixelSize(R.dimen.sns_frame_corners_size)).toFloat()
            cornersWidth =
                getDimensionPixelSize(R.styleable.SNSCornersOverlayView_sns_cameraCornersWidth,
                    this@SNSCornersOverlayView.resources.getDimensionPixelSize(R.dimen.sns_frame_corners_width)).toFloat()
        }.recycle()

        // Must run after the styled attributes are read, because each state falls back to the
        // styled list's color when the theme has no color for it.
        stateFrameColors = loadStateFrameColors()

        ThemeHelper.getMetric(SNSMetricElement.DOCUMENT_FRAME_CORNER_RADIUS)?.let { cornerRadius = it.toFloat() }
        ThemeHelper.getMetric(SNSMetricElement.DOCUMENT_FRAME_CORNER_SIZE)?.let { cornerSize = it.toFloat() }
        ThemeHelper.getMetric(SNSMetricElement.DOCUMENT_FRAME_BORDER_WIDTH)?.let { cornersWidth = it.toFloat() }

        // The paint is created last so that strokeWidth picks up cornersWidth after the theme
        // overrides. It starts transparent, so nothing is drawn until a state is set.
        cornersPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.TRANSPARENT
            strokeWidth = cornersWidth
        }
    }

    /**
     * Cancels any running animation and starts from the paint's current color, so a state change
     * in the middle of a fade continues from the partly blended color instead of jumping.
     */
    private fun animateColorTo(targetColor: Int) {
        cancelColorAnimation()

        val currentColor = cornersPaint.color
        // When the colors are equal no animator is created, and colorAnimator stays null after the
        // cancel.
        if (targetColor == currentColor) {
            return
        }

        // create animator
        val animator = ValueAnimator.ofObject(
            ColorEvaluator(0),
            currentColor, targetColor
        )
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.addUpdateListener { animation ->
            cornersPaint.color = animation.animatedValue as Int
            invalidate()
        }

        animator.start()

        colorAnimator = animator
    }

    private fun cancelColorAnimation() {
        colorAnimator?.cancel()
        colorAnimator = null
    }

    /**
     * Maps each state to a single state attribute, looks it up in stateFrameColors, and passes the
     * result through ColorAlphaHelper.setAlpha with 255.
     */
    private fun getColor(state: State): Int {
        val drawableState = when (state) {
            State.YELLOW -> intArrayOf(R.attr.sns_statePending)
            State.GREEN -> intArrayOf(R.attr.sns_stateApproved)
            State.RED -> intArrayOf(R.attr.sns_stateRejected)
            State.DEFAULT -> intArrayOf(R.attr.sns_stateInit)
        }
        return ColorAlphaHelper.setAlpha(
            stateFrameColors.getColorForState(
                drawableState,
                Color.MAGENTA
            ), 255
        )
    }

    /**
     * Truncates to an integer: for example, a width of 5f gives 2, so with an odd width the
     * overlay grows by one pixel less than the stroke width on each axis.
     */
    private fun getHalfCornersWidth(): Int {
        return (cornersWidth / 2F).toInt()
    }

    /**
     * Pending, approved and rejected each prefer the theme color and otherwise reuse the styled
     * list's color for that state, while init always maps to white.
     */
    private fun loadStateFrameColors(): ColorStateList {
        val pendingColor =
                ThemeTextStyles.getThemeColor(this, SNSColorElement.CONTENT_WARNING) ?: stateFrameColors.getColorForState(
                intArrayOf(
                    R.attr.sns_statePending,
                ), Color.MAGENTA
            )
        val approvedColor =
            ThemeTextStyles.getThemeColor(this, SNSColorElement.CONTENT_SUCCESS) ?: stateFrameColors.getColorForState(
                intArrayOf(
                    R.attr.sns_stateApproved,
                ), Color.MAGENTA
            )
        val rejectedColor =
            ThemeTextStyles.getThemeColor(this, SNSColorElement.CONTENT_CRITICAL) ?: stateFrameColors.getColorForState(
                intArrayOf(
                    R.attr.sns_stateRejected,
                ), Color.MAGENTA
            )

        return ColorStateList(
            arrayOf(
                intArrayOf(R.attr.sns_statePending),
                intArrayOf(R.attr.sns_stateApproved),
                intArrayOf(R.attr.sns_stateRejected),
                intArrayOf(R.attr.sns_stateInit),
            ), intArrayOf(pendingColor, approvedColor, rejectedColor, Color.WHITE)
        )
    }

    /**
     * preview.left and preview.top are relative to the preview's own parent, but they are written
     * as margins relative to this view's parent. Example: a preview at (10,20) sized 300x200 with
     * halfCornersWidth 2 gives margins (8,18) and a size of 304x204.
     */
    private fun updateConstraintsToMatchPreview() {
        val preview = boundPreview ?: return
        val halfCornersWidth: Int = getHalfCornersWidth()
        val params = layoutParams as? ConstraintLayout.LayoutParams ?: return

        val left = preview.left - halfCornersWidth
        val top = preview.top - halfCornersWidth
        val width = preview.width + halfCornersWidth * 2
        val height = preview.height + halfCornersWidth * 2
        // Returning when nothing has changed avoids reassigning layoutParams, which would request
        // another layout pass.
        if (params.leftMargin == left && params.topMargin == top && params.width == width && params.height == height) return

        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftMargin = left
        params.topMargin = top
        params.width = width
        params.height = height
        layoutParams = params
    }

    fun bind(previewView: PreviewView) {
        // Detaches from any previously bound preview, so only the latest preview drives the
        // overlay's position.
        boundPreview?.removeOnLayoutChangeListener(previewLayoutListener)

        boundPreview = previewView
        previewView.addOnLayoutChangeListener(previewLayoutListener)

        // Raises the overlay above its siblings, such as the preview, in drawing order.
        bringToFront()

        // If the preview has already been laid out, the overlay syncs right away; otherwise the
        // layout listener syncs it when the preview's bounds change.
        if (previewView.width > 0) updateConstraintsToMatchPreview()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Positioning relies on ConstraintLayout.LayoutParams, and with any other parent
        // updateConstraintsToMatchPreview simply returns; this case is reported, not thrown.
        if (parent !is ConstraintLayout) {
            ErrorReporter.report("SNSCornersOverlayView must be a direct child of ConstraintLayout")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the color animation so its update listener no longer changes the paint or
        // invalidates the view after detach.
        cancelColorAnimation()
        boundPreview?.removeOnLayoutChangeListener(previewLayoutListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A zero paint alpha means no state is set or the stroke has faded out, so the path is not
        // built.
        if (cornersPaint.alpha != 0) {
            val width = width
            val height = height
            if (width == 0 || height == 0) {
                return
            }

            // draw corners
            val l = cornersWidth / 2
            val r = width - cornersWidth / 2
            val t = cornersWidth / 2
            val b = height - cornersWidth / 2

            cornersPath.reset()

            // top-left
            cornersPath.moveTo(l, t + cornerSize + cornerRadius)
            cornersPath.rLineTo(0F, -cornerSize)
            cornersPath.rQuadTo(0F, -cornerRadius, cornerRadius, -cornerRadius)
            cornersPath.rLineTo(cornerSize, 0F)

            // top-right
            cornersPath.moveTo(r - cornerSize - cornerRadius, t)
            cornersPath.rLineTo(cornerSize, 0F)
            cornersPath.rQuadTo(cornerRadius, 0F, cornerRadius, cornerRadius)
            cornersPath.rLineTo(0F, cornerSize)

            // bottom-right
            cornersPath.moveTo(r, b - cornerSize - cornerRadius)
            cornersPath.rLineTo(0F, cornerSize)
            cornersPath.rQuadTo(0f, cornerRadius, -cornerRadius, cornerRadius)
            cornersPath.rLineTo(-cornerSize, 0f)

            // bottom-left
            cornersPath.moveTo(l + cornerSize + cornerRadius, b)
            cornersPath.rLineTo(-cornerSize, 0f)
            cornersPath.rQuadTo(-cornerRadius, 0f, -cornerRadius, -cornerRadius)
            cornersPath.rLineTo(0f, -cornerSize)

            canvas.drawPath(cornersPath, cornersPaint)
        }
    }

    /**
     * The child is created only when the first non-null rect arrives. A null rect before that does
     * nothing, and later nulls are passed to the existing child. -1 is MATCH_PARENT for both
     * dimensions.
     */
    fun setDocRect(rect: RectF?) {
        var bounds = docBoundsView
        if (bounds == null && rect != null) {
            bounds = SNSDocBoundsCheckResultView(context)
            addView(bounds, LayoutParams(-1, -1))
            docBoundsView = bounds
        }
        bounds?.setDocRectF(rect)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Runs only when both a preview and the doc-bounds child exist. The child is inset by
        // halfCornersWidth so it covers exactly the preview; for example, half 2 and a 300x200
        // preview give bounds (2,2,302,202).
        val p = boundPreview ?: return
        val v = docBoundsView ?: return

        // Align with PreviewView
        val halfCornersWidth: Int = getHalfCornersWidth()
        val left = halfCornersWidth
        val top = halfCornersWidth
        val right = p.width + halfCornersWidth
        val bottom = p.height + halfCornersWidth

        v.layout(left, top, right, bottom)
    }
}
