/*
 * Runs the country search. performFiltering builds a name-filtered list from the adapter's full
 * countries list, and publishResults reorders it with moveSelectedToTop and submits it to the same
 * adapter. countries is a final field, so each query starts from the full list rather than
 * narrowing the previous result.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

public final class CountryFilter extends Filter {
    public final CountryListAdapter adapter;

    public CountryFilter(CountryListAdapter countryListAdapter) {
        this.adapter = countryListAdapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        List<Object> list;
        List list2;
        // A null, empty or whitespace-only query returns the full list unchanged. For example, "
        // " trims to length 0.
        CharSequence trim = charSequence != null ? StringsKt.trim(charSequence) : null;
        if (trim == null || trim.length() == 0) {
            list2 = this.adapter.countries;
        } else {
            Iterable iterable = this.adapter.countries;
            list = new ArrayList<>();
            for (Object obj : iterable) {
                // This is a case-insensitive substring match on the display name only, so "ger"
                // matches both "Germany" and "Algeria".
                if (StringsKt.contains(((CountryItem) obj).name, trim, true)) {
                    list.add(obj);
                }
            }
            list2 = list;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = list2;
        // count mirrors the list size. Android's Filter passes the whole FilterResults to
        // publishResults.
        filterResults.count = list2.size();
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // A missing result, a missing value or a non-List value becomes an empty list, so
        // submitList never receives null.
        Object obj = filterResults != null ? filterResults.values : null;
        List list = obj instanceof List ? (List) obj : null;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        CountryListAdapter countryListAdapter = this.adapter;
        countryListAdapter.submitList(countryListAdapter.moveSelectedToTop(list));
    }
}
