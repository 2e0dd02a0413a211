/*
 * Narrows the picker adapter's full item list to items whose label contains the query, ignoring
 * case, and shows the result through submitList. Android's Filter runs performFiltering off the
 * main thread and publishResults on it. Every query is matched against adapter.items, which is
 * never replaced, so clearing the query brings back all items.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class ItemFilter extends Filter {

    public final SimplePickerAdapter adapter;

    public ItemFilter(SimplePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence query) {
        // A null query stays null. Any other query has its surrounding whitespace trimmed, so "
        // ab " matches the same items as "ab".
        CharSequence charSequence = query != null ? StringsKt.trim(query) : null;

        List filteredItems;
        if (charSequence != null && charSequence.length() != 0) {
            List matches = new ArrayList<>();
            for (Object item : this.adapter.items) {
                // Passing true ignores case, so the query "ger" matches the label "Germany".
                if (StringsKt.contains(((SimplePickerItem) item).label, charSequence, true)) {
                    matches.add(item);
                }
            }
            filteredItems = matches;
        } else {
            // An empty or all-blank query returns the source list itself rather than a copy.
            filteredItems = this.adapter.items;
        }

        FilterResults results = new FilterResults();
        results.values = filteredItems;
        results.count = filteredItems.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        List filteredItems = null;
        Object values = results != null ? results.values : null;
        if (values instanceof List) {
            filteredItems = (List) values;
        }

        // A result that is missing or is not a List shows an empty list.
        if (filteredItems == null) {
            filteredItems = CollectionsKt.emptyList();
        }

        this.adapter.submitList(filteredItems);
    }
}
