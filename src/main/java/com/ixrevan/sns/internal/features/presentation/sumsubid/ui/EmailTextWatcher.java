/*
 * After each edit, reads the email field's full text, turns it into an event through the state's
 * onEmailChanged callback, and passes that event to the host screen's eventHandler. The two
 * earlier callbacks do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixrevan.sns.databinding.SnsSumsubidStateEmailBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.EmailState;

public final class EmailTextWatcher implements TextWatcher {

    public final SnsSumsubidStateEmailBinding binding;

    public final SumsubIdScreen host;

    public final EmailState viewModel;

    public EmailTextWatcher(EmailState viewModel, SumsubIdScreen screen, SnsSumsubidStateEmailBinding binding) {
        this.host = screen;
        this.viewModel = viewModel;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the text from the bound field rather than from the editable argument. Null text
        // becomes "", so the callback always gets a string.
        Editable text = this.binding.etValue.getText();
        String email = text != null ? text.toString() : null;
        this.host.eventHandler.invoke(this.viewModel.onEmailChanged.invoke(email == null ? "" : email));
    }
}
