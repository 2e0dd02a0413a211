package com.ixrevan.sns.internal.features.presentation.verification2.email;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

import unnamed.MutableStateFlow;
import unnamed.StateFlow;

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
        EmailViewModel emailViewModel = (EmailViewModel) this.fragment.viewModel.getValue();
        // Null text stays null in emailInput rather than becoming an empty string. Otherwise
        // StringsKt.c0 turns the text into a new string before it is stored.
        String obj = charSequence != null ? charSequence.toString() : null;
        StateFlow emailInput = emailViewModel.emailInput;
        if (obj != null) {
            str = StringsKt.c0(obj).toString();
        } else {
            str = null;
        }
        ((MutableStateFlow) emailInput).setValue(str);
    }
}
