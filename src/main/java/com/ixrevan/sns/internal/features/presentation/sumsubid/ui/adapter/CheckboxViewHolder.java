/*
 * Binds a checkbox card row to an ESignDocumentsAvailable item. It shows the item's title and
 * subtitle, mirrors its checked flag in the checkbox, and writes user toggles back into the item.
 * When the box becomes checked, the row's current adapter position and the item go to the callback
 * given at construction, which routes to DocumentsAdapter.onItemChecked.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter;
import com.ixrevan.sns.databinding.CardCheckBoxBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignDocumentsAvailable;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

public final class CheckboxViewHolder extends BaseFieldAdapter {

    public static final int VIEW_TYPE = 0;

    public final CheckboxItemCheckedFunction onItemChecked;

    public final CardCheckBoxBinding binding;

    public CheckboxViewHolder(ConstraintLayout constraintLayout, CheckboxItemCheckedFunction checkboxItemCheckedFunction) {
        super(constraintLayout);
        this.onItemChecked = checkboxItemCheckedFunction;
        this.binding = CardCheckBoxBinding.bind(constraintLayout);
    }

    public final void bind(SNSSumsubIdDocumentItem item) {
        // Items of any other type leave the row's views as they were.
        if (!(item instanceof ESignDocumentsAvailable)) {
            return;
        }
        TextView title = this.binding.title;
        ESignDocumentsAvailable eSignDocumentsAvailable = (ESignDocumentsAvailable) item;
        title.setText(eSignDocumentsAvailable.title);
        this.binding.subtitle.setText(eSignDocumentsAvailable.subtitle);
        CompoundButton checkBox = this.binding.checkBox;
        // Removing the listener before setChecked keeps the programmatic state change from writing
        // back into the item or reporting a check for a recycled row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(eSignDocumentsAvailable.checked);
        // The lambda captures the item bound now, and each rebind replaces it, so toggles always
        // reach the row's current item.
        checkBox.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(eSignDocumentsAvailable, this, button, checked));
    }

    @Override
    public final android.view.View getFieldView() {
        return this.itemView;
    }

    @Override
    public final void bind(Object obj, int i) {
        bind((SNSSumsubIdDocumentItem) obj);
    }

    public static final void onCheckedChanged(SNSSumsubIdDocumentItem item, CheckboxViewHolder holder, CompoundButton button, boolean checked) {
        ((ESignDocumentsAvailable) item).checked = checked;
        // The item's flag follows both checking and unchecking, but only checking is reported;
        // unchecking reaches no callback.
        if (checked) {
            // getAdapterPosition is read at click time, so the reported position is current even
            // if rows moved after binding.
            holder.onItemChecked.invoke(holder.getAdapterPosition(), item);
        }
    }
}
