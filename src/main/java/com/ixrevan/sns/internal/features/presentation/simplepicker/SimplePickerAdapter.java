/*
 * List adapter for the picker. It keeps the full item list, shows all of it at first, and exposes
 * an ItemFilter that swaps the shown list for the matches. Each row is inflated as a single text
 * view, wrapped in a binding, and given the selection callback.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.databinding.Subtitle2PairBinding;

import java.util.List;

import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.ListAdapter;

public final class SimplePickerAdapter extends ListAdapter implements Filterable {

    /**
     * The unfiltered source list. Submitting filter results never changes it, so clearing the
     * query restores every item.
     */
    public final List items;

    public final Function1 onItemSelected;

    public final ItemFilter filter;

    public SimplePickerAdapter(List items, Function1 onItemSelected) {
        super(new SimplePickerItemDiffCallback());
        this.items = items;
        this.onItemSelected = onItemSelected;
        // ItemFilter reads items through this adapter, so the filter is created only after items
        // has been assigned.
        this.filter = new ItemFilter(this);
        // Shows every item at once, before any query is typed.
        submitList(items);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_simple_picker_item, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a SNSSubtitle2TextView. That one view serves as both the
        // binding's root and its text view.
        SNSSubtitle2TextView textView = (SNSSubtitle2TextView) view;
        Subtitle2PairBinding binding = new Subtitle2PairBinding(textView, textView);
        return new PickerViewHolder(binding, this.onItemSelected);
    }

    /**
     * Positions index the list that was last submitted, which may be filtered, not the items
     * field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PickerViewHolder) holder).bind((SimplePickerItem) getItem(position));
    }
}
