/*
 * Forwards every edit in the email field to the view model. onTextChanged trims the new text and
 * writes it into emailInput, and the before and after callbacks do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class EmailTextWatcher implements TextWatcher {
    public final EmailVerificationFragment fragment;

    public EmailTextWatcher(EmailVerificationFragment emailVerificationFragment) {
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i11, int i12, int i13) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i11, int i12, int i13) {
        String str;
        // The view model is looked up on each change rather than kept in a field.
        EmailViewModel emailViewModel = this.fragment.getViewModel();
        // Null text stays null in emailInput rather than becoming an empty string. Otherwise
        // the text is trimmed before it is stored.
        String obj = charSequence != null ? charSequence.toString() : null;
        StateFlow emailInput = emailViewModel.emailInput;
        if (obj != null) {
            str = StringsKt.trim((CharSequence) obj).toString();
        } else {
            str = null;
        }
        ((MutableStateFlow) emailInput).setValue(str);
    }
}
