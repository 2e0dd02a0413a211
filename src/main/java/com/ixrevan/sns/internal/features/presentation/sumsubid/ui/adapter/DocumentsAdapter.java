/*
 * Feeds a RecyclerView with document items, choosing one of four row layouts by item type. Section
 * and title rows only display. Checkbox and radio rows report checks through a shared handler,
 * onItemChecked. Radio rows belong to groups whose row positions are looked up in groupIndices, so
 * checking one row clears the others. A reported check ends in the click callback supplied to the
 * constructor, which receives the item.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter;
import com.ixrevan.sns.core.presentation.base.adapter.BaseListAdapter;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.databinding.CardCheckBoxBinding;
import com.ixrevan.sns.databinding.CardRadioBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignDocumentsAvailable;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignRadioItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignSectionItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignTitleItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import unnamed.Unreachable;

import java.util.List;

public final class DocumentsAdapter extends BaseListAdapter {

    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder, so
     * both places must use the same values.
     */
    private static final int TYPE_SECTION = 1;

    private static final int TYPE_DOCUMENT = 2;

    private static final int TYPE_RADIO = 3;

    private static final int TYPE_HEADER = 4;

    /**
     * Receives the checked item after any radio group update has been applied.
     */
    public final Function1 onItemClick;

    /**
     * Maps a radio group id to the list of adapter positions of that group's rows. If a group has
     * no entry, onItemChecked returns early, and neither the group update nor the click report
     * happens.
     */
    public final HashMap groupIndices = new HashMap<>();

    public DocumentsAdapter(Function1 function1) {
        this.onItemClick = function1;
    }

    // A checked radio item unchecks the other items of its group before the click is reported.
    public static final void onItemChecked(DocumentsAdapter adapter, int i, SNSSumsubIdDocumentItem item) {
        // Example: group positions [2,3,5] with position 3 checked. Rows 2 and 5 get checked=false
        // and are redrawn. Row 3 gets true but is not notified, because its button already shows
        // the checked state. Checkbox items skip this block and go straight to onItemClick.
        if (item instanceof ESignRadioItem) {
            ESignRadioItem eSignRadioItem = (ESignRadioItem) item;
            ArrayList arrayList = (ArrayList) adapter.groupIndices.get(eSignRadioItem.groupId);
            if (arrayList == null) {
                return;
            }
            for (Object index : arrayList) {
                int intValue = ((Number) index).intValue();
                Object obj = adapter.items.get(intValue);
                // A group position that no longer holds a radio item gets no flag change but is
                // still notified if it is not the checked one.
                ESignRadioItem eSignRadioItem2 = obj instanceof ESignRadioItem ? (ESignRadioItem) obj : null;
                if (eSignRadioItem2 != null) {
                    eSignRadioItem2.checked = intValue == i;
                }
                if (intValue != i) {
                    adapter.notifyItemChanged(intValue);
                }
            }
        }
        adapter.onItemClick.invoke(item);
    }

    /** Rows are the same when they are the same item; their contents when the items are equal. */
    @Override
    public DiffUtil.Callback createDiffCallback(ArrayList old, List list) {
        return new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Uses reference identity rather than equals, so an equal but newly built item
                // counts as a different row and is removed and inserted.
                return old.get(oldPosition) == list.get(newPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return old.get(oldPosition).equals(list.get(newPosition));
            }
        };
    }

    @Override
    public int getItemViewType(int i) {
        // The order of the instanceof checks decides the type. An item of none of the four classes
        // reaches Unreachable.fail, and the 0 is only a formal return value.
        SNSSumsubIdDocumentItem item = (SNSSumsubIdDocumentItem) this.items.get(i);
        if (item instanceof ESignSectionItem) {
            return TYPE_SECTION;
        }
        if (item instanceof ESignDocumentsAvailable) {
            return TYPE_DOCUMENT;
        }
        if (item instanceof ESignRadioItem) {
            return TYPE_RADIO;
        }
        if (item instanceof ESignTitleItem) {
            return TYPE_HEADER;
        }
        Unreachable.fail();
        return 0;
    }

    /**
     * Every holder this adapter creates extends BaseFieldAdapter, so the cast holds. The position
     * is passed along, but the bind of each holder here ignores it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseFieldAdapter) viewHolder).bind((SNSSumsubIdDocumentItem) this.items.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The nested checks map TYPE_SECTION, TYPE_DOCUMENT, TYPE_RADIO and TYPE_HEADER to
        // section, checkbox, radio and title holders; any other code throws.
        if (i != TYPE_SECTION) {
            if (i != TYPE_DOCUMENT) {
                if (i != TYPE_RADIO) {
                    if (i == TYPE_HEADER) {
                        return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_sumsubid_adapter_item_title, viewGroup, false));
                    }
                    throw new IllegalStateException("Cannot create view holder for SNSSumsubIdDocumentsAdapter");
                }
                // Each radio or checkbox holder gets its own callback object bound to this
                // adapter.
                RadioItemCheckedFunction radioItemCheckedFunction = new RadioItemCheckedFunction(this);
                CardRadioBinding bind = CardRadioBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_sumsubid_adapter_item_radio_button, viewGroup, false));
                // The card style is set once when the view is created, and bind never changes it,
                // so it persists across recycling.
                bind.radioButton.setCardStyle(SNSMetricElement.SUMSUB_ID_CARD_STYLE);
                return new RadioViewHolder(bind.rootView, radioItemCheckedFunction);
            }
            CheckboxItemCheckedFunction checkboxItemCheckedFunction = new CheckboxItemCheckedFunction(this);
            CardCheckBoxBinding bind2 = CardCheckBoxBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_sumsubid_adapter_item_checkbox, viewGroup, false));
            bind2.checkBox.setCardStyle(SNSMetricElement.SUMSUB_ID_CARD_STYLE);
            return new CheckboxViewHolder(bind2.rootView, checkboxItemCheckedFunction);
        }
        return new SectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_sumsubid_adapter_item_section, viewGroup, false));
    }
}
