/*
 * One-shot text watcher for the code pin view. On the first text change it sets the presenter's
 * confirm flow to null and then removes itself, so later edits pass through untouched. The before
 * and after callbacks do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;


public final class PinTextWatcher implements TextWatcher {

    public final SNSPinView pinView;
    public final OtpInputFragment fragment;

    public PinTextWatcher(SNSPinView sNSPinView, OtpInputFragment otpInputFragment) {
        this.pinView = sNSPinView;
        this.fragment = otpInputFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        OtpInputFragment otpInputFragment = this.fragment;
        otpInputFragment.getViewModel().getConfirmFlow().setValue(null);
        // Removal comes after the reset, so a watcher resets the flow only once.
        this.pinView.removeTextChangedListener(this);
    }
}
