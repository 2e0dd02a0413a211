/*
 * Feeds the rows of a widget's collection view to the widget host. onGetViewFactory makes one
 * Factory per widget id; the platform then calls onDataSetChanged to load the stored widget,
 * getCount for the number of rows and getViewAt for each row. The widget read in onDataSetChanged
 * is the only state, and the later calls share it.
 */
package com.velrilio.widgets.lib.services

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.widget.builder.PositionsBuilderHelper
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.views.UniversalView
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

/**
 * The rows of a widget's list before Android 12: the stored widget's items, one row each, built as
 * PositionsBuilder builds them inline on later versions.
 */
class WidgetDataService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        Factory(applicationContext, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID))

    private class Factory(private val context: Context, private val widgetId: Int) : RemoteViewsFactory {
        private val roomUseCase by inject<RoomUseCase>(RoomUseCase::class.java)
        private val prefsUseCase by inject<PrefsUseCase>(PrefsUseCase::class.java)
        private val androidUseCase by inject<AndroidUseCase>(AndroidUseCase::class.java)
        private val linker by inject<Linker>(Linker::class.java)
        // Null until onDataSetChanged has loaded the widget, and again after a failed load.
        private var widget: WidgetItem? = null

        override fun onCreate() = Unit

        /** Reads the widget again; a widget no longer stored has no rows. */
        override fun onDataSetChanged() {
            // Factory methods are synchronous, so runBlocking waits for the suspend read;
            // runCatching turns any failure into null.
            widget = runBlocking { runCatching { roomUseCase.getWidgetByID(widgetId) }.getOrNull() }
        }

        override fun onDestroy() = Unit

        override fun getCount(): Int = widget?.dataList?.items?.size ?: 0

        override fun getViewAt(position: Int): RemoteViews {
            // The platform asks only for positions below getCount, which is 0 while widget is
            // null, so the !! holds here.
            val widget = widget!!
            val item = widget.dataList.items[position]
            val row = RemoteViews(context.packageName, widget.widgetType.getListItemLayout())
            // The platform merges this fill-in intent with the collection view's pending intent
            // template, so a click on the row panel acts for this item.
            row.setOnClickFillInIntent(com.velrilio.widgets.lib.R.id.widget_list_item_panel, linker.getListItemFillInIntent(widget, item))
            // The row has to be filled before it is returned, so this call blocks until
            // setupPosition ends; the last argument marks the final row.
            runBlocking {
                PositionsBuilderHelper.setupPosition(
                    context, FormatProvider(androidUseCase.getSystemLocale()), UniversalView(null, row), widget,
                    WidgetColorRes.fromModelColor(context, widget.color, prefsUseCase.appTheme), item, position == widget.dataList.items.lastIndex
                )
            }
            return row
        }

        // Null leaves the platform's default loading view.
        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true
    }
}
