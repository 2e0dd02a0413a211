/*
 * Fills a list view with preview rows, one for each entry in the widget item's data list. Each new
 * row is inflated from the widget type's list item layout, and a UniversalView wrapping it is kept
 * in the view's tag. On every call, PositionsBuilderHelper.setupPosition fills that UniversalView
 * with the entry at the row's position, but only while the data list is marked valid.
 */
package com.velrilio.widgets.lib.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.widget.builder.PositionsBuilderHelper
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.views.UniversalView
import kotlinx.coroutines.runBlocking

internal class PreviewAdapter(
    private val context: Context,
    private val formatter: FormatProvider,
    private val coloration: WidgetColorRes,
    private val widgetItem: WidgetItem
): BaseAdapter() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return widgetItem.dataList.items.size
    }

    override fun getItem(position: Int): Any {
        return widgetItem.dataList.items[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the entry's id, so entries with equal ids get equal item ids.
        return widgetItem.dataList.items[position].id.hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val viewHolder: ViewHolder

        if(convertView == null) {
            view = layoutInflater.inflate(widgetItem.widgetType.listItemLayout, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        }
        else{
            view = convertView
            // The cast works because every view this adapter creates gets a ViewHolder tag above.
            viewHolder = convertView.tag as ViewHolder
        }

        // getView waits here until the block finishes, so the row is filled before it is returned.
        runBlocking {
            if (widgetItem.dataList.validData) {
                PositionsBuilderHelper.setupPosition(
                    context,
                    formatter,
                    viewHolder.universalView,
                    widgetItem,
                    coloration,
                    widgetItem.dataList.items[position], position == widgetItem.dataList.items.lastIndex
                )
            }
        }

        return view
    }

    private class ViewHolder(view: View) {
        val universalView = UniversalView(view, null)
    }
}
