/*
 * Displays a title row with a heading and a subtitle taken from an ESignTitleItem. Its two text
 * views are bound by ID in the constructor, and items of other types leave the row unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.databinding.TitleBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignTitleItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

import androidx.viewbinding.ViewBindings;

public final class TitleViewHolder extends BaseFieldAdapter {

    public static final int VIEW_TYPE = 0;

    public final TitleBinding binding;

    public TitleViewHolder(View view) {
        super(view);
        // The subtitle is looked up before the title. The id variable holds the last ID tried, so
        // the thrown message names whichever view was missing first.
        int id = R.id.sns_subtitle;
        SNSSubtitle2TextView subtitle = (SNSSubtitle2TextView) ViewBindings.findChildViewById(view, id);
        if (subtitle != null) {
            id = R.id.sns_title;
            SNSH1TextView title = (SNSH1TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // The root view is cast to LinearLayout, so the inflated layout's root must be of
                // that type.
                this.binding = new TitleBinding((LinearLayout) view, subtitle, title);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final android.view.View getFieldView() {
        return this.itemView;
    }

    @Override
    public void bind(Object obj, int i) {
        SNSSumsubIdDocumentItem item = (SNSSumsubIdDocumentItem) obj;
        // Only title items set text, and both fields are written each time, so a recycled row
        // shows the new item's values.
        if ((item instanceof ESignTitleItem)) {
            TextView title = this.binding.title;
            ESignTitleItem titleItem = (ESignTitleItem) item;
            title.setText(titleItem.title);
            this.binding.subtitle.setText(titleItem.subtitle);
        }
    }
}
