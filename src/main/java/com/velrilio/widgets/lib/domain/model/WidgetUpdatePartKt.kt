/*
 * Queries over the recorded update parts: whether any error is present, which error was recorded
 * first, and whether every phase needed by the widget's data type was recorded.
 */
@file:JvmName("WidgetUpdatePartKt")

package com.velrilio.widgets.lib.domain.model

import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal fun List<WidgetUpdatePart>.isNoAnyError(): Boolean {
    return any { it is UpdateError }.not()
}

internal fun List<WidgetUpdatePart>.getUpdateError(): UpdateError? {
    // Returns the first match in recording order, or null when there is none.
    return find { it is UpdateError } as? UpdateError
}

/**
 * Все ли фазы обновления выполнены для виджета.
 * */
internal fun List<WidgetUpdatePart>.isUpdated(widgetItem: WidgetItem): Boolean {
    // Each flag the data type sets adds a required part: balance needs UpdateBalance, positions
    // needs UpdatePositions, and a watch list needs both UpdateWatchlistNames and
    // UpdateWatchlistItems. A type with none of these flags always counts as updated. Error parts
    // are not checked here.
    return when {
        widgetItem.widgetType.dataType.isBalance && contains(UpdateBalance).not() -> {
            false
        }
        else -> when {
            widgetItem.widgetType.dataType.isPositions && contains(UpdatePositions).not() -> {
                false
            }
            else -> when {
                widgetItem.widgetType.dataType.isWatchList && contains(UpdateWatchlistNames).not() -> {
                    false
                }
                widgetItem.widgetType.dataType.isWatchList && contains(UpdateWatchlistItems).not() -> {
                    false
                }
                else -> true
            }
        }
    }
}
