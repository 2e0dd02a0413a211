/*
 * Watches the PIN input of the preview fragment. When the typed code reaches the length the OTP
 * settings require, it cancels any running code job and starts a code submit action in the view
 * model. Every text change also clears the PIN error text and the error flag, so a shown error
 * goes away as soon as the user edits.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixrevan.sns.core.presentation.base.ViewState;
import com.ixrevan.sns.core.widget.pincode.SNSPinView;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.CodeSettings;

import unnamed.CoroutineJobHandle;

public final class PinCodeTextWatcher implements TextWatcher {
    public final EkycPreviewFragment host;

    public PinCodeTextWatcher(EkycPreviewFragment ekycPreviewFragment) {
        host = ekycPreviewFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ApplicantDataResponse data;
        EkycPreviewViewModel ekycPreviewViewModel = (EkycPreviewViewModel) host.viewModelLazy.getValue();
        // A null text submits nothing but still reaches the error reset below.
        if (charSequence == null) {
            ekycPreviewViewModel.getClass();
        } else {
            ViewState state = ekycPreviewViewModel.currentState();
            // Only an OtpConfirm state with data and code settings can submit; any other state
            // goes straight to the reset.
            OtpConfirm otpConfirm = state instanceof OtpConfirm ? (OtpConfirm) state : null;
            if (otpConfirm != null && (data = otpConfirm.data) != null) {
                CodeSettings codeSettings = data.codeSettings;
                if (codeSettings != null) {
                    int length = charSequence.length();
                    // With a length of 6, typing the sixth digit submits, while five or seven
                    // characters do not. A null length never submits.
                    Integer expectedLength = codeSettings.length;
                    // Submit once the entered code reaches the expected length
                    if (expectedLength != null && length == expectedLength.intValue()) {
                        // Any running code job is cancelled before the new submit action starts.
                        CoroutineJobHandle job = ekycPreviewViewModel.codeJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        ApplicantDataResponse currentData = otpConfirm.data;
                        ekycPreviewViewModel.runAction(new CodeSubmitAction(ekycPreviewViewModel, currentData, charSequence, null));
                    }
                }
            }
        }
        TextView pinCodeHint = host.getPinErrorView();
        if (pinCodeHint != null) {
            pinCodeHint.setText(null);
        }
        SNSPinView pinCodeView = host.getPinView();
        if (pinCodeView != null) {
            pinCodeView.setError(false);
        }
    }
}
