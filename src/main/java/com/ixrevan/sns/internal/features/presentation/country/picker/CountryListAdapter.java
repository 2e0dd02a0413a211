/*
 * Feeds the country picker's RecyclerView. It keeps the full country list, optionally sorted by
 * locale-aware name, and submits filtered or reordered copies for display. CountryFilter reads
 * countries and calls moveSelectedToTop and submitList, and SearchTextWatcher triggers that filter
 * through the filter field. Rows are bound with a checked state taken from selectedItems, and each
 * row's clicks go to an ItemClickReference built on this adapter.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSCheckBox;
import com.ixrevan.sns.core.widget.SNSFlagView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.databinding.FlagCheckBinding;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBindings;
import java.util.Comparator;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CountryListAdapter extends ListAdapter implements Filterable {
    /**
     * Collator for the app locale from AppInfo. compareByName uses it so names sort by language
     * rules rather than raw character codes.
     */
    public final Collator collator;
    /**
     * Holds the full list given at construction, sorted if requested. Every filter pass starts
     * from it, and this class never changes it afterwards.
     */
    public final List countries;
    public final CountryFilter filter;
    /**
     * The items that moveSelectedToTop separates out. It is empty when checkboxes are off, and
     * then moveSelectedToTop returns its input unchanged.
     */
    public final Set preselected;
    public final boolean showCheckboxes;
    /**
     * This set is read when each row is bound, to decide its checked state. It starts as the set
     * passed to the constructor.
     */
    public Set selectedItems;
    /**
     * Seeded with the same initial set. selectionState is the same object, exposed through the
     * read-only StateFlow type.
     */
    public final MutableStateFlow mutableSelectionState;
    public final StateFlow selectionState;

    /**
     * One set instance seeds selectedItems and the state flow, and also seeds preselected when
     * showCheckboxes is true. Sorting happens before countries is stored, so filtering and
     * reordering work on the sorted order.
     */
    public CountryListAdapter(List list, Set set, boolean sort, boolean showCheckboxes) {
        super(new CountryItemDiffCallback());
        this.showCheckboxes = showCheckboxes;
        this.collator = Collator.getInstance(AppInfo.getLocale());
        Comparator nameComparator = (first, second) -> compareByName(this, (CountryItem) first, (CountryItem) second);
        this.filter = new CountryFilter(this);
        if (sort) {
            // sortedWith returns a new list, so the caller's list keeps its own order.
            list = CollectionsKt.sortedWith(list, nameComparator);
        }
        this.countries = list;
        this.preselected = showCheckboxes ? set : SetsKt.emptySet();
        this.selectedItems = set;
        MutableStateFlow MutableStateFlow = StateFlowKt.MutableStateFlow(set);
        this.mutableSelectionState = MutableStateFlow;
        this.selectionState = MutableStateFlow;
        // Initial display shows the whole list, with the preselected items regrouped.
        submitList(moveSelectedToTop(list));
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * This is a stable partition that returns non-preselected items followed by preselected ones.
     * For example, [A,B,C,D] with {B,D} gives [A,C,B,D], and each group keeps its input order.
     * Membership goes through the set's contains, so it depends on CountryItem equality.
     */
    public final List moveSelectedToTop(List list) {
        if (this.preselected.isEmpty()) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : list) {
            if (this.preselected.contains((CountryItem) obj)) {
                arrayList.add(obj);
            } else {
                arrayList2.add(obj);
            }
        }
        return CollectionsKt.plus((Iterable) arrayList2, (Collection) arrayList);
    }





    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
        CountryItem countryItem = (CountryItem) getItem(i);
        // The checked state comes from selectedItems, not from preselected, so a rebind shows
        // whatever that field holds at that moment.
        countryViewHolder.bind(countryItem, this.selectedItems.contains(countryItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CountryViewHolder countryViewHolder;
        int viewType = CountryViewHolder.DEFAULT_VIEW_TYPE;
        // Each new holder gets its own ItemClickReference, which routes that row's clicks back to
        // this adapter.
        ItemClickReference itemClickReference = new ItemClickReference(this);
        boolean z = this.showCheckboxes;
        // The multiselect row layout is used in both modes. The holder hides the checkbox when
        // showCheckboxes is false.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_countries_list_multiselect_item, viewGroup, false);
        // i2 tracks the ID currently being checked, so the exception below names the first
        // required view that is missing.
        int i2 = android.R.id.icon;
        SNSFlagView sNSFlagView = (SNSFlagView) ViewBindings.findChildViewById(inflate, android.R.id.icon);
        if (sNSFlagView != null) {
            i2 = R.id.sns_checkbox;
            SNSCheckBox sNSCheckBox = (SNSCheckBox) ViewBindings.findChildViewById(inflate, i2);
            if (sNSCheckBox != null) {
                i2 = android.R.id.text1;
                SNSSubtitle2TextView sNSSubtitle2TextView = (SNSSubtitle2TextView) ViewBindings.findChildViewById(inflate, android.R.id.text1);
                if (sNSSubtitle2TextView != null) {
                    // The view holder is built only when the flag, the checkbox and the label
                    // views are all found.
                    countryViewHolder = new CountryViewHolder(new FlagCheckBinding((ConstraintLayout) inflate, sNSFlagView, sNSCheckBox, sNSSubtitle2TextView), itemClickReference, z);
                    return countryViewHolder;
                }
            }

        }
        // Reached only when a required child view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * The constructor's comparator calls this static helper. Equal collator keys return 0, so
     * sortedWith keeps such items in their input order.
     */
    public static final int compareByName(CountryListAdapter adapter, CountryItem first, CountryItem second) {
        return adapter.collator.compare(first.name, second.name);
    }
}
