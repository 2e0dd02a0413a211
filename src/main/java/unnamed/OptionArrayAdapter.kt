/*
 * Supplies CheckedTextView rows for a list of option items. Rows come from filteredItems, which
 * starts as the full list and is what getCount, getItem and getView read. getFilter returns an
 * OptionFilter bound to this adapter. noMatchItem is a placeholder with an empty value and a label
 * from a string resource, used for the no-results row.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import com.velrilio.trading.R

internal class OptionArrayAdapter(
    context: Context,
    items: List<OptionItem>,
    color: Int?,
) : ArrayAdapter<OptionItem>(context, R.layout.zuia_item_field_option, items), Filterable {

    val items: List<OptionItem> = items
    var filteredItems: List<OptionItem> = items
    val noMatchItem: OptionItem =
        OptionItem("", context.getString(R.string.zuia_no_matches_found_label), 0)
    val layoutRes: Int = R.layout.zuia_item_field_option
    val borderDrawable: MaterialShapeDrawable =
        MaterialShapeDrawable.createWithElevationOverlay(context, 0.0f, null).apply {
            setStrokeWidth(context.resources.getDimension(R.dimen.zuia_border_width))
            // The color must be non-null; a null color throws here while the adapter is being
            // constructed.
            setStrokeColor(ColorStateList.valueOf(color!!))
        }

    lateinit var emptyOption: OptionItem
    var selectedValue: String? = null

    override fun getCount(): Int = filteredItems.size

    override fun getFilter(): Filter = OptionFilter(this)

    override fun getItem(position: Int): OptionItem = filteredItems[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView only when it is already a CheckedTextView. Otherwise it inflates the
        // option layout without attaching it to the parent.
        val view = convertView as? CheckedTextView ?: LayoutInflater.from(context)
            .inflate(layoutRes, parent, false) as CheckedTextView
        view.apply {
            text = filteredItems[position].label
            setTextColor(filteredItems[position].color)
        }
        // The no-match row is recognized by label only, so a real option with the same label is
        // also shown disabled.
        if (filteredItems[position].label == noMatchItem.label) {
            view.isClickable = true
            view.isEnabled = false
        } else {
            view.isClickable = false
            view.isEnabled = true
        }
        // A new delegate is attached on every bind, because a recycled view would otherwise keep a
        // delegate from its previous position.
        view.accessibilityDelegate = OptionAccessibilityDelegate(view, this)
        return view
    }
}
