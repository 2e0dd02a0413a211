/*
 * Sets a widget's header controls through a ViewAccessor: it switches between the refresh icon and
 * the progress indicator and fills in the last-update time text. Both functions live in a
 * companion object, keep no state and can be called in either order.
 */
package com.velrilio.widgets.lib.widget.builder

import android.content.Context
import android.view.View

import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.widget.views.ViewAccessor

class SpecialBuilderHelper {

    companion object {
        /**
         * While refreshing, the progress indicator shows and the icon is hidden for every
         * appearance. When idle, the icon shows only if the appearance is refreshable, otherwise
         * both stay hidden. INVISIBLE rather than GONE keeps their layout space.
         */
        fun setupRefreshing(accessor: ViewAccessor, widgetItem: WidgetItem, refreshing: Boolean) {

            if (widgetItem.appearance.isRefreshable) {
                if (refreshing) {
                    accessor.setViewVisibility(R.id.widget_refresh_icon, View.INVISIBLE)
                    accessor.setViewVisibility(R.id.widget_refresh_progress, View.VISIBLE)
                } else {
                    accessor.setViewVisibility(R.id.widget_refresh_icon, View.VISIBLE)
                    accessor.setViewVisibility(R.id.widget_refresh_progress, View.INVISIBLE)
                }
            } else {
                if (refreshing) {
                    accessor.setViewVisibility(R.id.widget_refresh_icon, View.INVISIBLE)
                    accessor.setViewVisibility(R.id.widget_refresh_progress, View.VISIBLE)
                } else {
                    accessor.setViewVisibility(R.id.widget_refresh_icon, View.INVISIBLE)
                    accessor.setViewVisibility(R.id.widget_refresh_progress, View.INVISIBLE)
                }
            }
        }

        fun setupUpdateTime(
            context: Context,
            formatProvider: FormatProvider,
            widgetItem: WidgetItem,
            accessor: ViewAccessor
        ) {
            // When the appearance does not show time, an empty string is set, so no earlier time
            // stays visible on the widget.
            val updateTime =
                if (widgetItem.appearance.isTime) formatProvider.formatUpdateTime(context, widgetItem.updateTime) else ""
            accessor.setText(R.id.widget_text_update_time, updateTime)

        }
    }
}
