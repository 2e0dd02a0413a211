/*
 * Forwards each validation callback from the phone input widget to the fragment's
 * PhoneInputViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import com.ixrevan.sns.core.widget.autocompletePhone.ValidationListener;

public final class PhoneValidationListener implements ValidationListener {
    public final PhoneFragment viewModel;

    public PhoneValidationListener(PhoneFragment phoneFragment) {
        this.viewModel = phoneFragment;
    }

    /**
     * The isComplete flag is not passed on; only the number and its validity reach the view model.
     */
    @Override
    public final void onValidate(boolean isValid, boolean isComplete, String number) {
        ((PhoneInputViewModel) this.viewModel.viewModelLazy.getValue()).setPhoneNumber(number, isValid);
    }
}
