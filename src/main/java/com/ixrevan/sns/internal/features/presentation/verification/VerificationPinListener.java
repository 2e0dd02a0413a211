/*
 * Handles a completed PIN entry on the verification step. It reads the step view model from the
 * presenter's lazy and sends the state's id and the entered code to checkCode. It then hides the
 * keyboard on the presenter's pin view if one exists.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;
import com.ixrevan.sns.internal.core.common.ViewExtensionsKt;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

import unnamed.Unreachable;

public final class VerificationPinListener implements SNSPinView.OnTextCompleteListener {

    public final VerificationPresenter presenter;
    public final VerifyCodeState state;

    public VerificationPinListener(VerificationPresenter verificationPresenter, VerifyCodeState verifyCodeState) {
        this.presenter = verificationPresenter;
        this.state = verifyCodeState;
    }

    @Override // com.ixrevan.sns.core.widget.pincode.SNSPinView.OnTextCompleteListener
    public final boolean onTextComplete(String value) {
        String str;
        SNSVerificationStepViewModel viewModel = (SNSVerificationStepViewModel) this.presenter.viewModelLazy.getValue();
        String str2 = this.state.id;
        // Only EMAIL and PHONE are accepted; any other identifier type fails before a code check
        // is sent.
        ValidationIdentifierType identifierType = viewModel.getIdentifierType();
        switch (identifierType) {
            case EMAIL:
                str = "EMAIL_VERIFICATION";
                break;
            case PHONE:
                str = "PHONE_VERIFICATION";
                break;
            default:
                Unreachable.fail();
                // If Unreachable.fail returns, the listener reports the entry as not handled.
                return false;
        }
        viewModel.checkCode(str2, value);
        SNSPinView sNSPinViewJ = this.presenter.getPinView();
        // A null pin view still counts as handled: the code was already sent, so true is returned.
        if (sNSPinViewJ == null) {
            return true;
        }
        ViewExtensionsKt.hideKeyboard(sNSPinViewJ);
        return true;
    }
}
