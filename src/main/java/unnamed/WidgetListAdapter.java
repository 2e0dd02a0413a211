/*
 * List adapter over the items in the bundle's widget content, inflating one layout resource per
 * row. Rows are recycled through a WidgetItemHolder kept as the view's tag. Each row is filled by
 * a WidgetItemUpdater run through CloseHelper with this adapter, the holder and the position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrilio.widgets.lib.domain.model.WidgetDataItem;

import java.util.Objects;

public final class WidgetListAdapter extends BaseAdapter {
    public final WidgetBuilderBundle model;
    public final int layoutResId;
    public final LayoutInflater inflater;

    public WidgetListAdapter(WidgetBuilderBundle widgetBuilderBundle, int i) {
        Objects.requireNonNull(widgetBuilderBundle);
        this.model = widgetBuilderBundle;
        this.layoutResId = i;
        this.inflater = LayoutInflater.from(widgetBuilderBundle.context);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.model.widgetItem.content.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.model.widgetItem.content.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The id is the hash of the item's id, so two different ids with equal hashes give equal
        // row ids; a null id fails at hashCode().
        return ((WidgetDataItem) this.model.widgetItem.content.items.get(position)).getId().hashCode();
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        WidgetItemHolder holder;
        View view;
        // A new row is inflated without attaching it, because the list adds the returned view
        // itself. Its holder is created once and saved as the tag.
        if (convertView == null) {
            view = this.inflater.inflate(this.layoutResId, parent, false);
            Objects.requireNonNull(view);
            holder = new WidgetItemHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view must carry the holder tag set above; a missing tag fails at
            // getClass().
            Object tag = convertView.getTag();
            tag.getClass();
            holder = (WidgetItemHolder) tag;
            view = convertView;
        }
        CloseHelper.run(new WidgetItemUpdater(this, holder, position));
        return view;
    }
}
