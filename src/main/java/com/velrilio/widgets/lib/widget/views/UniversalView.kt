/*
 * Holds one layout as an inflated View, a RemoteViews or both, and only the RemoteViews form is
 * ever sent to an app widget.
 */
package com.velrilio.widgets.lib.widget.views

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews

data class UniversalView(
    val usual: View?,
    val remote: RemoteViews?
) {
    fun setupWidget(context: Context, widgetId: Int) {
        if (remote != null) AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remote)
    }
}
