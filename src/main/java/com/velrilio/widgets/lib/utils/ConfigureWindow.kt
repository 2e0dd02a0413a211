/*
 * Extension helpers for the configure screen's theme and window, meant to be used together: the
 * window is drawn under the system bars and the content is padded clear of them.
 */
package com.velrilio.widgets.lib.utils

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme

/** Draws the configure screen in the app's theme, dark or light. */
internal fun Activity.applyTheme(theme: WidgetAppTheme) {
    setTheme(if (theme == WidgetAppTheme.DARK) R.style.ConfiguratorThemeDark else R.style.ConfiguratorThemeLight)
}

/** The screen is laid out edge to edge, under the system bars. */
internal fun Activity.configureWindow() {
    // Window.setDecorFitsSystemWindows exists from API level 30.
    window.setDecorFitsSystemWindows(false)
}

/** Keeps the view's content clear of the system bars drawn over it. */
internal fun View.setWindowInsetsListenerForEdgeToEdge() {
    setOnApplyWindowInsetsListener { view, insets ->
        val bars = insets.getInsets(WindowInsets.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}
