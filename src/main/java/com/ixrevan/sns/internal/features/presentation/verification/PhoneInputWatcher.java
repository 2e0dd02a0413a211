/*
 * Forwards each edit of the phone field to the view model taken lazily from the presenter. It
 * clears the error text when the new text is not blank, marks the input as changed and pushes the
 * text into the phone input state flow. The before and after callbacks do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PhoneInputWatcher implements TextWatcher {
    public final VerificationPresenter this$0;

    public PhoneInputWatcher(VerificationPresenter verificationPresenter) {
        this.this$0 = verificationPresenter;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SNSVerificationStepViewModel phoneCountryRepository = (SNSVerificationStepViewModel) this.this$0.repositoryLazy.getValue();
        // Null text stays null instead of becoming an empty string, so the flow can receive null.
        String string = charSequence != null ? charSequence.toString() : null;
        // Clear the shown error once something non-blank has been typed.
        if (string != null && !StringsKt.isBlank(string)) {
            phoneCountryRepository.setErrorText((CharSequence) null);
        }
        // This runs on every edit, including one that empties the field, which leaves the error
        // text in place.
        phoneCountryRepository.setInputChanged(true);
        ((MutableStateFlow) phoneCountryRepository.getPhoneInput()).setValue(string);
    }
}
