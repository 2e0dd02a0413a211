/*
 * Supplies a list view with twenty identical placeholder rows, each inflated from the widget
 * type's placeholder layout in its light coloration.
 */
package com.velrilio.widgets.lib.presentation.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.widget.type.WidgetColorRes

internal class PlaceHolderAdapter(
    private val context: Context,
    private val coloration: WidgetColorRes,
    private val widgetItem: WidgetItem
): BaseAdapter() {

    override fun getCount(): Int {
        // The count is fixed and ignores widgetItem's data, so the placeholder list always has
        // twenty rows.
        return 20
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItem(position: Int): Any {
        // Returns the position as a Long, the same value getItemId gives.
        return position.toLong()
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        if(convertView == null) {
            val view = View.inflate(
                context, widgetItem.widgetType.getItemPlaceholder(coloration.light),
                null
            )
            view.tag = ViewHolder(view)
            return view
        }
        // A recycled view is returned as is, because placeholder rows look the same at every
        // position.
        return convertView
    }

    private class ViewHolder(view: View)
}
