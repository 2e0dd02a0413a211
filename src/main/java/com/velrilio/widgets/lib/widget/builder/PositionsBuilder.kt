/*
 * Fills the positions ListView of a widget. For a non-remote build it sets a PreviewAdapter, or a
 * PlaceHolderAdapter when the data list is not valid, on the usual view's list. Below Android 12 a
 * remote build points the list at WidgetDataService through an intent, and the rows are produced
 * there. From Android 12 the rows are built here as RemoteCollectionItems, each styled by
 * PositionsBuilderHelper.setupPosition, with a "view more" tail row when the item count exceeds
 * the cap. Both remote branches give the list a click template from the linker, which the rows
 * fill in.
 */
package com.velrilio.widgets.lib.widget.builder

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.ListView
import android.widget.RemoteViews
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.presentation.adapters.PlaceHolderAdapter
import com.velrilio.widgets.lib.presentation.adapters.PreviewAdapter
import com.velrilio.widgets.lib.services.WidgetDataService
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.getColor
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.views.UniversalView

class PositionsBuilder {

    companion object {

        // Maximum number of rows shown before the "view more" tail row is added
        private const val DEFAULT_ITEM_COUNT = 20

        suspend fun buildPositionList(
            context: Context,
            linker: Linker?,
            formatter: FormatProvider,
            widgetItem: WidgetItem,
            universalView: UniversalView,
            coloration: WidgetColorRes,
            remote: Boolean
        ) {
            // Nothing is set when the usual view is null or the layout has no
            // widget_positions_list.
            if (remote == false) {
                val usual = universalView.usual
                if (usual != null) {
                    val listView = usual.findViewById<ListView>(R.id.widget_positions_list)
                    val adapter =
                        if (widgetItem.dataList.validData) {
                            PreviewAdapter(context, formatter, coloration, widgetItem)
                        } else {
                            PlaceHolderAdapter(context, coloration, widgetItem)
                        }
                    listView?.setAdapter(adapter)
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    val intent = Intent(context, WidgetDataService::class.java).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetItem.widgetId)
                        // Intent comparison ignores extras, so the widget id is also carried in
                        // the data URI. This keeps the service intents of different widgets
                        // distinct.
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }

                    universalView.remote?.apply {
                        setRemoteAdapter(R.id.widget_positions_list, intent)
                        setPendingIntentTemplate(R.id.widget_positions_list, linker?.getListTemplateIntent(widgetItem))
                    }
                } else {
                    // Stable ids are the row indices 0 to 19. Long.MAX_VALUE is reserved for the
                    // tail row, so it can never clash with an item id.
                    val adapter = RemoteViews.RemoteCollectionItems.Builder()
                    adapter.setHasStableIds(true)

                    // Example: with 25 items, the first 20 become rows, none is marked last, and
                    // the tail follows. With exactly 20 items there is no tail, and index 19 is
                    // the last item.
                    val showTailItem = widgetItem.dataList.items.size > DEFAULT_ITEM_COUNT

                    widgetItem.dataList.items.take(DEFAULT_ITEM_COUNT).forEachIndexed { index, dataItem ->
                        val row = RemoteViews(
                            context.packageName,
                            widgetItem.widgetType.getListItemLayout()
                        ).apply {
                            setOnClickFillInIntent(
                                R.id.widget_list_item_panel, linker?.getListItemFillInIntent(widgetItem, dataItem)
                            )
                        }
                        val rowView = UniversalView(null, row)
                        val isLastItem = index == widgetItem.dataList.items.lastIndex
                                && !showTailItem
                        PositionsBuilderHelper.setupPosition(
                            context,
                            formatter,
                            rowView,
                            widgetItem,
                            coloration,
                            dataItem,
                            isLastItem
                        )
                        adapter.addItem(index.toLong(), row)
                    }

                    if (showTailItem) {
                        // The declared count matches the layouts in use: the item layout plus the
                        // tail layout.
                        adapter.setViewTypeCount(2)

                        val row = RemoteViews(
                            context.packageName,
                            R.layout.widget_list_item_tail
                        ).apply {
                            setImageViewResource(R.id.widget_item_tail_arrow, coloration.watchListMoreIcon)
                            // The tail's fill-in intent passes null in place of a data item.
                            setOnClickFillInIntent(
                                R.id.widget_list_item_panel, linker?.getListItemFillInIntent(widgetItem, null)
                            )
                            setTextColor(
                                R.id.widget_item_tail_view_more, coloration.primaryColor.getColor(context)
                            )
                        }
                        adapter.addItem(Long.MAX_VALUE, row)
                    } else {
                        adapter.setViewTypeCount(1)
                    }

                    // If the remote side is null, the built collection is dropped and the list is
                    // left unchanged.
                    universalView.remote?.apply {
                        setRemoteAdapter(R.id.widget_positions_list, adapter.build())
                        setPendingIntentTemplate(R.id.widget_positions_list, linker?.getListTemplateIntent(widgetItem))
                    }
                }
            }
        }
    }
}
