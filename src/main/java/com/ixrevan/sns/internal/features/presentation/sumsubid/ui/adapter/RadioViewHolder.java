/*
 * Binds a radio card row to an ESignRadioItem. Title and subtitle are set through
 * ConfigurationUtils.bindText, the button shows the item's checked flag, and an optional icon
 * appears in the flag image. Unlike the checkbox row, the holder never writes state back into the
 * item. Group state is left to DocumentsAdapter.onItemChecked, which this row calls only when its
 * button turns on.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter;
import com.ixrevan.sns.core.widget.SNSBodyTextView;
import com.ixrevan.sns.databinding.CardRadioBinding;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignRadioItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

public final class RadioViewHolder extends BaseFieldAdapter {

    public static final int VIEW_TYPE = 0;

    public final RadioItemCheckedFunction onItemChecked;

    public final CardRadioBinding binding;

    public RadioViewHolder(ConstraintLayout constraintLayout, RadioItemCheckedFunction radioItemCheckedFunction) {
        super(constraintLayout);
        this.onItemChecked = radioItemCheckedFunction;
        this.binding = CardRadioBinding.bind(constraintLayout);
    }

    public static final void onCheckedChanged(RadioViewHolder holder, SNSSumsubIdDocumentItem item, CompoundButton button, boolean z) {
        // Turning off is ignored here, because the adapter itself unchecks and redraws the other
        // members of the group.
        if (z) {
            holder.onItemChecked.invoke(holder.getAdapterPosition(), item);
        }
    }

    public final void bind(SNSSumsubIdDocumentItem item) {
        if (!(item instanceof ESignRadioItem)) {
            return;
        }
        SNSBodyTextView sNSBodyTextView = this.binding.title;
        ESignRadioItem eSignRadioItem = (ESignRadioItem) item;
        ConfigurationUtils.bindText(sNSBodyTextView, eSignRadioItem.title);
        ConfigurationUtils.bindText(this.binding.subtitle, eSignRadioItem.subtitle);
        CompoundButton radioButton = this.binding.radioButton;
        // The listener is cleared first so that setting the bound state does not count as a user
        // check and report the row again.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setChecked(eSignRadioItem.checked);
        radioButton.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(this, eSignRadioItem, button, checked));
        // A null icon hides the flag with GONE, so the view takes no space. Otherwise the icon
        // name is resolved through the app's icon handler and the flag is made visible.
        String icon = eSignRadioItem.icon;
        CardRadioBinding cardRadioBinding = this.binding;
        if (icon != null) {
            ImageView imageView = cardRadioBinding.flag;
            Context context = this.itemView.getContext();
            // Resolution uses the row's own context, so resources follow that context's
            // configuration.
            imageView.setImageDrawable(AppInfo.INSTANCE.getIconHandler().onResolveIcon(context, eSignRadioItem.icon));
            this.binding.flag.setVisibility(View.VISIBLE);
            return;
        }
        cardRadioBinding.flag.setVisibility(View.GONE);
    }

    @Override
    public final android.view.View getFieldView() {
        return this.itemView;
    }

    @Override
    public void bind(Object obj, int i) {
        bind((SNSSumsubIdDocumentItem) obj);
    }
}
