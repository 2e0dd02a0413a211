/*
 * On every edit, runs the adapter's filter again with the search field's full current text.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;

import com.ixrevan.sns.core.widget.SNSTextInputLayout;

public final class SearchTextWatcher implements TextWatcher {

    public final SimplePickerAdapter adapter;

    public final SNSTextInputLayout inputLayout;

    public SearchTextWatcher(SimplePickerAdapter adapter, SNSTextInputLayout inputLayout) {
        this.adapter = adapter;
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text comes from the layout's EditText, not from the s argument. If there is no
        // EditText the filter gets null, which ItemFilter treats as no query, so all items are
        // shown. The filtering work is queued and finishes later.
        Filter filter = adapter.filter;
        EditText editText = inputLayout.getEditText();
        filter.filter(editText != null ? editText.getText() : null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
