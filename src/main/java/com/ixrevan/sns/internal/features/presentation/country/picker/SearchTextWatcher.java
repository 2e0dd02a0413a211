/*
 * Reruns the country filter whenever the search field's text changes. Only onTextChanged does any
 * work.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;

import com.ixrevan.sns.core.widget.SNSTextInputLayout;

public final class SearchTextWatcher implements TextWatcher {
    public final CountryListAdapter adapter;
    public final SNSTextInputLayout inputLayout;

    public SearchTextWatcher(CountryListAdapter countryListAdapter, SNSTextInputLayout sNSTextInputLayout) {
        this.adapter = countryListAdapter;
        this.inputLayout = sNSTextInputLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the text from the layout's EditText instead of the callback argument. If there is
        // no EditText, the filter gets null, which CountryFilter treats as an empty query and
        // answers with the full list.
        Filter countryFilter = adapter.filter;
        EditText editText = inputLayout.getEditText();
        countryFilter.filter(editText != null ? editText.getText() : null);
    }
}
