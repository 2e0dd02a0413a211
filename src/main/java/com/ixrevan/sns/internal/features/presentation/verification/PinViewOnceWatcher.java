/*
 * Clears the view model's error text on the first text change in a pin view and then detaches
 * itself. Later edits leave the error alone.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;

public final class PinViewOnceWatcher implements TextWatcher {
    public final SNSPinView $pinView;
    public final VerificationPresenter this$0;

    public PinViewOnceWatcher(SNSPinView sNSPinView, VerificationPresenter verificationPresenter) {
        this.$pinView = sNSPinView;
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
        ((SNSVerificationStepViewModel) this.this$0.repositoryLazy.getValue()).setErrorText((CharSequence) null);
        // Removing itself inside the callback makes this a one-shot watcher; clearing again after
        // a later error needs a new watcher added to the pin view.
        this.$pinView.removeTextChangedListener(this);
    }
}
