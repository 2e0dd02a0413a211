/*
 * Holds the picker's views under a LinearLayout root. bind casts the given view and finds each
 * child with findViewById, which searches the view and its descendants and returns null for an
 * absent id. So a field can end up null instead of bind failing. getRoot hands back that same
 * root.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSTextInputLayout;
import com.ixrevan.sns.core.widget.SNSToolbarView;

/**
 * Binding for the picker sheet: toolbar, search field, list and primary button, with the progress shown while the items load.
 */
public final class CountryPickerBinding implements ViewBinding {
    /**
     * This is the view passed to bind, not a newly inflated one.
     */
    public final LinearLayout rootView;
    public final SNSToolbarView toolbar;
    public final SNSTextInputLayout inputLayout;
    public final RecyclerView recyclerView;
    public final Button primaryButton;
    public final ProgressBar progress;

    public CountryPickerBinding(LinearLayout rootView, SNSToolbarView toolbar, SNSTextInputLayout inputLayout, RecyclerView recyclerView, Button primaryButton, ProgressBar progress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.inputLayout = inputLayout;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.progress = progress;
    }

    public static CountryPickerBinding bind(View rootView) {
        // The cast throws ClassCastException when the view is not a LinearLayout. The lookups must
        // follow the constructor's parameter order.
        return new CountryPickerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.sns_picker_toolbar),
                rootView.findViewById(R.id.sns_picker_input),
                rootView.findViewById(R.id.sns_picker_list),
                rootView.findViewById(R.id.sns_picker_primary),
                rootView.findViewById(R.id.sns_picker_progress));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
