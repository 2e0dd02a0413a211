/*
 * Pairs an ordinary `View` with optional `RemoteViews`. `updateWidget` pushes only the remote
 * views to the given app widget and does nothing when `remote` is null.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.velrilio.trading.R

data class UniversalView(
    val usual: View?,
    val remote: RemoteViews?
) {
    fun updateWidget(context: Context, appWidgetId: Int) {
        remote?.let {
            val appWidgetManager = AppWidgetManager.getInstance(context)

            appWidgetManager.updateAppWidget(appWidgetId, it)

            // Below Android 12 (API 31), the `widget_positions_list` collection is also told its
            // data changed, so it reloads its items.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_positions_list)
            }
        }
    }

}
