/*
 * Widget items plus a validity flag; items default to empty, and toString shows only each item's
 * epic, joined with commas.
 */
package com.velrilio.widgets.lib.domain.model

data class WidgetDataList(
    val validData: Boolean,
    val items: List<WidgetDataItem> = emptyList()
) {
    override fun toString(): String {
        return "WidgetDataList(validData=$validData," +
            " items=${items.joinToString {
                it.epic
            }})"
    }
}
