/*
 * Fills a home-screen widget's positions list in one of three ways. Remote widgets below API 31
 * get a RemoteViewsService intent bound to the list. From API 31, remote widgets get rows built
 * here as RemoteCollectionItems. In-app views get a BaseAdapter set on the ListView. Every path
 * first updates the layout and makes the list visible.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RemoteViews
import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.services.WidgetDataService
import com.velrilio.widgets.lib.widget.type.WidgetType

class WidgetListUpdater {

    suspend fun populateList(bundle: WidgetBuilderBundle, variant: Int, itemLayoutId: Int) {
        val layout = bundle.layout
        val remote = bundle.remote
        val target = layout.target as UniversalView
        val context = bundle.context
        val config = bundle.config
        layout.update(WorkInfoFlowFactory.create(variant, context, remote))
        layout.setVisible(R.id.widget_positions_list, true)
        if (remote) {
            // Below API 31 RemoteCollectionItems is not available, so the rows come from
            // WidgetDataService.
            if (Build.VERSION.SDK_INT < 31) {
                val intent = Intent(context, WidgetDataService::class.java)
                intent.putExtra("appWidgetId", config.widgetId)
                val uri = intent.toUri(1)
                // Setting the data to the intent's own URI form, which includes the widget id
                // extra, makes intents for different widgets compare as unequal, since extras
                // alone are not part of intent equality.
                intent.data = Uri.parse(uri)
                val intents = bundle.intents
                val template = intents?.pendingTemplate(config)
                val remoteViews = target.remoteViews
                if (remoteViews != null) {
                    remoteViews.setRemoteAdapter(R.id.widget_positions_list, intent)
                    remoteViews.setPendingIntentTemplate(R.id.widget_positions_list, template)
                }
            } else {
                val builder = RemoteViews.RemoteCollectionItems.Builder()
                builder.setHasStableIds(true)
                // Only the first 20 items become rows, and hasTail records that more existed.
                val hasTail = config.dataList.items.size > 20
                config.dataList.items.take(20).forEachIndexed { index, entry ->
                    val item = entry as WidgetDataItem
                    val ctx = bundle.context
                    val itemConfig = bundle.config
                    val views = RemoteViews(ctx.packageName, itemLayoutId)
                    views.setOnClickFillInIntent(
                        R.id.widget_list_item_panel,
                        if (bundle.intents != null) WidgetIntents.fillInIntent(itemConfig, item) else null
                    )
                    val itemView = UniversalView(null, views)
                    val binder = AppHolder.itemBinder
                    val type = itemConfig.type
                    // The last index comes from the full list. With 25 items lastIndex is 24, so
                    // all 20 shown rows get a divider; with 5 items only index 4 goes without one.
                    val showDivider = (type == WidgetType.PORTFOLIO || type == WidgetType.INSTRUMENT_PNL) &&
                        index != ListUtils.lastIndex(itemConfig.dataList.items)
                    binder.bind(bundle, itemView, item, showDivider)
                    // Row ids are the indices 0 to 19, which stay stable under
                    // setHasStableIds(true).
                    builder.addItem(index.toLong(), views)
                }
                if (hasTail) {
                    // Extra row that leads to the full list when the items were cut
                    builder.setViewTypeCount(2)
                    val ctx = bundle.context
                    val style = bundle.style
                    val views = RemoteViews(ctx.packageName, R.layout.widget_list_item_tail)
                    views.setInt(R.id.widget_item_tail_divider, "setBackgroundColor", WidgetUtils.resolveColor(ctx, style.dividerColor))
                    views.setImageViewResource(R.id.widget_item_tail_arrow, style.arrowIcon)
                    // The tail passes no item to its fill-in intent, and without bundle.intents
                    // every row gets a null fill-in intent.
                    views.setOnClickFillInIntent(
                        R.id.widget_list_item_panel,
                        if (bundle.intents != null) WidgetIntents.fillInIntent(bundle.config, null) else null
                    )
                    views.setTextColor(R.id.widget_item_tail_view_more, ctx.getColor(style.textColor))
                    views.setTextViewText(R.id.widget_item_tail_view_more, ctx.getString(R.string.widget_watchlist_tail_title))
                    // Long.MAX_VALUE keeps the tail row's id clear of the index ids, and the
                    // second view type covers its separate layout.
                    builder.addItem(Long.MAX_VALUE, views)
                } else builder.setViewTypeCount(1)
                val items = builder.build()
                val intents = bundle.intents
                val template = intents?.pendingTemplate(bundle.config)
                val remoteViews = (bundle.layout.target as UniversalView).remoteViews
                if (remoteViews != null) {
                    remoteViews.setRemoteAdapter(R.id.widget_positions_list, items)
                    remoteViews.setPendingIntentTemplate(R.id.widget_positions_list, template)
                }
            }
        } else {
            // A non-empty data list uses BundleListAdapter and an empty one uses TextItemAdapter.
            val adapter: BaseAdapter = if (!config.dataList.isEmpty()) {
                BundleListAdapter(bundle, itemLayoutId)
            } else {
                val style = bundle.style
                TextItemAdapter(context, style, itemLayoutId)
            }
            // Nothing is set if the usual view or its list is missing.
            target.usualView?.findViewById<ListView>(R.id.widget_positions_list)?.adapter = adapter
        }
    }
}
