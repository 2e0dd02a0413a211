/*
 * Groups the inputs of a widget build: Android context, accessor, remote flag, item, subtype,
 * formatter, coloration, state and an optional linker.
 */
package unnamed

import android.content.Context

data class WidgetBuilderBundle(
    val context: Context,
    val accessor: WidgetAccessor,
    val remote: Boolean,
    val widgetItem: WidgetItem,
    val widgetSubType: WidgetSubType,
    val formatter: WidgetFormatter,
    val coloration: WidgetColoration,
    val state: WidgetState,
    val linker: WidgetLinker?,
)
