/*
 * Passes each result from the phone widget's validator to the view model as the phone number and
 * the first flag; the second flag is not forwarded.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.core.widget.autocompletePhone.ValidationListener;

public final class PhoneValidationListener implements ValidationListener {
    public final VerificationPresenter this$0;

    public PhoneValidationListener(VerificationPresenter verificationPresenter) {
        this.this$0 = verificationPresenter;
    }

    @Override // com.ixrevan.sns.core.widget.autocompletePhone.ValidationListener
    public final void onValidate(boolean z, boolean z2, String phoneNumber) {
        ((SNSVerificationStepViewModel) this.this$0.repositoryLazy.getValue()).onPhoneValidated(phoneNumber, z);
    }
}
