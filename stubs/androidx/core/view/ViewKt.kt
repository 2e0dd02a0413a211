// Stand-in for androidx.core.view's View extensions (core-ktx, an AAR): isVisible, updatePadding.
@file:JvmName("ViewKt")
package androidx.core.view

import android.view.View

/** Whether the view is VISIBLE; false makes it GONE. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** Sets the given paddings, keeping the others. */
fun View.updatePadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)
