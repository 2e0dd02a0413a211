/*
 * Applies each view edit to whichever forms a UniversalView holds, so the same building code
 * drives a live View and a RemoteViews. Each setter first records the action on the RemoteViews,
 * which replays it when the host applies it, and then changes the View found by id at once. A
 * missing form, or an id not found in the View, is skipped through null-safe calls. Build with
 * these calls, then read universalView and pass it to setupWidget.
 */
package com.velrilio.widgets.lib.widget.views

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

class ViewAccessor(
    private val context: Context,
    private val view: UniversalView
) {
    /**
     * Inflates layoutRes in the requested form through inflateUniversal and wraps the result.
     */
    constructor(context: Context, remote: Boolean, @LayoutRes layoutRes: Int)
            : this(context, layoutRes.inflateUniversal(context, remote))

    val universalView: UniversalView
        get() = view

    /**
     * The child's RemoteViews is nested under viewId, and its View is added to the view found by
     * viewId, which must be a ViewGroup or the cast throws.
     */
    fun addView(@IdRes viewId: Int, child: UniversalView) {
        child.remote?.let { view.remote?.addView(viewId, it) }
        view.usual?.findViewById<View>(viewId)?.let {
            (it as ViewGroup).addView(child.usual)
        }
    }

    /**
     * The remote side calls setWeightSum by name on the target, while the live side casts it to
     * LinearLayout, so the id must name one.
     */
    fun setLayoutWeight(@IdRes id: Int, weightSum: Float) {
        view.remote?.setFloat(id, "setWeightSum", weightSum)
        view.usual?.findViewById<View>(id)?.let {
            (it as LinearLayout).setWeightSum(weightSum)
        }
    }

    fun setPadding(@IdRes id: Int, leftPx: Int, topPx: Int, rightPx: Int, bottomPx: Int) {
        view.remote?.setViewPadding(id, leftPx, topPx, rightPx, bottomPx)
        view.usual?.findViewById<View>(id)?.let {
            it.setPadding(leftPx, topPx, rightPx, bottomPx)
        }
    }

    fun setLayoutDirection(@IdRes id: Int, layoutDirection: Int) {
        view.remote?.setInt(id, "setLayoutDirection", layoutDirection)
        view.usual?.findViewById<View>(id)?.layoutDirection = layoutDirection
    }

    fun setViewVisibility(@IdRes id: Int, visibility: Int) {
        view.remote?.setViewVisibility(id, visibility)
        view.usual?.findViewById<View>(id)?.let { it.visibility = visibility }
    }

    fun setImage(@IdRes viewId: Int, @DrawableRes srcId: Int) {
        view.remote?.setImageViewResource(viewId, srcId)
        view.usual?.findViewById<ImageView>(viewId)?.setImageResource(srcId)
    }

    fun setBackground(@IdRes viewId: Int, @DrawableRes srcId: Int) {
        view.remote?.setInt(viewId, "setBackgroundResource", srcId)
        view.usual?.findViewById<View>(viewId)?.setBackgroundResource(srcId)
    }

    fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int) {
        view.remote?.setInt(viewId, "setBackgroundColor", color)
        view.usual?.findViewById<View>(viewId)?.setBackgroundColor(color)
    }

    fun setText(viewId: Int, text: CharSequence) {
        view.remote?.setTextViewText(viewId, text)
        view.usual?.findViewById<TextView>(viewId)?.let {
            it.text = text
        }
    }

    fun setTextColor(viewId: Int, @ColorInt color: Int) {
        view.remote?.setTextColor(viewId, color)
        view.usual?.findViewById<TextView>(viewId)?.setTextColor(color)
    }

    fun setTextAndColor(viewId: Int, text: CharSequence, @ColorInt color: Int) {
        view.remote?.setTextViewText(viewId, text)
        view.remote?.setTextColor(viewId, color)
        view.usual?.findViewById<TextView>(viewId)?.let { it.text = text }
        view.usual?.findViewById<TextView>(viewId)?.setTextColor(color)
    }

    /**
     * The live side casts the target to ViewGroup, so an id that names a plain View throws
     * ClassCastException.
     */
    fun removeAllViews(@IdRes viewId: Int) {
        view.remote?.removeAllViews(viewId)
        view.usual?.findViewById<View>(viewId)?.let { (it as ViewGroup).removeAllViews() }
    }

    fun setImageBitmap(@IdRes viewId: Int, bitmap: Bitmap?)  {
        view.remote?.setImageViewBitmap(viewId, bitmap)
        view.usual?.findViewById<ImageView>(viewId)?.setImageBitmap(bitmap)
    }

    /**
     * Click handling is set only on the RemoteViews, and every id gets the same PendingIntent,
     * null included; the live View gets no listener.
     */
    fun setIntent(pendingIntent: PendingIntent?, vararg ids: Int) {
        for (id in ids) view.remote?.setOnClickPendingIntent(id, pendingIntent)
    }

    /**
     * Zeroes the other three sides: bottom 16 gives padding (0, 0, 0, 16).
     */
    fun setBottomPaddings(@IdRes viewId: Int, bottom: Int) {
        view.remote?.setViewPadding(viewId, 0, 0, 0, bottom)
        view.usual?.findViewById<View>(viewId)?.setPadding(0, 0, 0, bottom)
    }

    /**
     * In each pair the first value is a view id and the second a string resource id, resolved
     * through the stored context before setText.
     */
    fun setTexts(vararg pairs: Pair<Int, Int>) {
        pairs.forEach { (id, textId) ->
            setText(id, context.getString(textId))
        }
    }
}
