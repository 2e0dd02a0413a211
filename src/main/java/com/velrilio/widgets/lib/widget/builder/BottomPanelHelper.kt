/*
 * Fills a widget's bottom panel through a ViewAccessor. For a normal draw state, buildBottomPanel
 * toggles the refresh icon or progress and writes the update time, summing an estimate of the
 * width they take. setupSettingsText hides the settings label when that width plus the label's own
 * would exceed 95% of the widget's current width, and setupIntents then attaches the refresh and
 * settings intents. A preview state hides the panel controls instead, and any other state leaves
 * the views untouched.
 */
package com.velrilio.widgets.lib.widget.builder

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDrawState
import com.velrilio.widgets.lib.domain.model.WidgetDrawStateNormal
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.toDip
import com.velrilio.widgets.lib.widget.views.ViewAccessor
import kotlin.math.roundToInt

private fun setupRefreshing(
    accessor: ViewAccessor,
    refreshing: Boolean
): Int {
    // While refreshing, the icon becomes INVISIBLE and keeps its space while the progress shows.
    // When idle, the progress is GONE. The returned width is the same in both cases.
    if (refreshing) {
        accessor.setViewVisibility(R.id.widget_refresh_icon, View.INVISIBLE)
        accessor.setViewVisibility(R.id.widget_refresh_progress, View.VISIBLE)
    } else {
        accessor.setViewVisibility(R.id.widget_refresh_icon, View.VISIBLE)
        accessor.setViewVisibility(R.id.widget_refresh_progress, View.GONE)
    }
    // width taken by the refresh icon, in dp
    return 22
}

private fun setupUpdateTime(
    context: Context,
    widgetItem: WidgetItem,
    accessor: ViewAccessor,
    formatter: FormatProvider
): Int {
    val timeText = formatter.formatUpdateTime(context, widgetItem.updateTime)
    accessor.setText(R.id.widget_text_update_time, timeText)
    // measure update time text
    val widthPx = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.bottom_panel_update_time_font_size)
    }.measureText(timeText).toDip(context)
    // The width is the measured text in dp, rounded, plus 28. For example, 61.6 dp of text gives
    // 62 + 28 = 90.
    return widthPx.roundToInt() + 28
}

fun setupSettingsText(
    context: Context,
    accessor: ViewAccessor,
    occupiedWidth: Int,
    availableWidth: Int
) {
    val settingsText = context.getString(R.string.widget_action_settings)
    accessor.setText(R.id.widget_text_settings, settingsText)
    // measure text size
    val settingsTextWidthPx = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.bottom_panel_settings_font_size)
    }.measureText(settingsText).toDip(context)
    // Example: with occupiedWidth 132 and a label measuring 40.3 dp, the total is 132 + 40 + 8 =
    // 180. If availableWidth is 180, the limit is 171, so the label is hidden.
    val settingsFullWidth = settingsTextWidthPx.roundToInt() + 8
    if (occupiedWidth + settingsFullWidth > availableWidth * 0.95f) {
        accessor.setViewVisibility(R.id.widget_text_settings, View.GONE)
    } else {
        accessor.setViewVisibility(R.id.widget_text_settings, View.VISIBLE)
    }
}

fun setupPreviewBottomPanel(accessor: ViewAccessor) {
    // INVISIBLE rather than GONE keeps each control's layout space in the preview.
    accessor.setViewVisibility(R.id.widget_text_settings, View.INVISIBLE)
    accessor.setViewVisibility(R.id.widget_icon_settings, View.INVISIBLE)
    accessor.setViewVisibility(R.id.widget_refresh_icon, View.INVISIBLE)
    accessor.setViewVisibility(R.id.widget_refresh_progress, View.INVISIBLE)
    accessor.setViewVisibility(R.id.widget_text_update_time, View.INVISIBLE)
}

fun setupIntents(
    linker: Linker?,
    widgetItem: WidgetItem,
    accessor: ViewAccessor
) {
    // Three views share the refresh intent and two share the settings intent. With a null linker,
    // null is passed for both intents.
    accessor.setIntent(
        linker?.getRefreshIntent(widgetItem),
        R.id.widget_text_update_time,
        R.id.widget_refresh_icon,
        R.id.widget_text_update_area
    )
    accessor.setIntent(
        linker?.getSettingsIntent(widgetItem),
        R.id.widget_text_settings,
        R.id.widget_icon_settings
    )
}

fun buildBottomPanel(
    context: Context,
    linker: Linker?,
    widgetItem: WidgetItem,
    state: WidgetDrawState,
    formatter: FormatProvider,
    accessor: ViewAccessor
) {
    if (state is WidgetDrawStateNormal) {
        var occupiedWidth = 0
        occupiedWidth += setupRefreshing(accessor, state.refreshing)
        occupiedWidth += setupUpdateTime(context, widgetItem, accessor, formatter)
        // A constant 20 is added to the two measured parts before the settings check. For example,
        // 22 + 90 + 20 = 132.
        occupiedWidth += 20
        // The widget item's currentWidth serves as the available width that the 95% limit is taken
        // from.
        setupSettingsText(context, accessor, occupiedWidth, widgetItem.currentWidth)
        setupIntents(linker, widgetItem, accessor)
    } else if (state is WidgetDrawStatePreview) {
        setupPreviewBottomPanel(accessor)
    }
}
