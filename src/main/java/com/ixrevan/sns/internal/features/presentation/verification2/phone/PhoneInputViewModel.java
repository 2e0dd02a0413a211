package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import com.ixrevan.sns.core.presentation.base.BaseInputViewModel;
import com.ixrevan.sns.core.presentation.base.BasePresenter;
import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2;
import com.ixrevan.sns.internal.features.domain.PhoneNumber;
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver;
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel;

import kotlin.text.StringsKt;

import unnamed.MutableStateFlow;
import unnamed.SavedStateHandle;
import unnamed.SharedFlow;
import unnamed.StateFlows;

/**
 * Holds the phone input, which is stored with a leading "+", together with its validity. It also
 * builds the input state shown on screen.
 */
public final class PhoneInputViewModel extends BaseInputViewModel {
    public final PhoneNumberResolver validator;
    public final SharedFlow countryCodeState;
    public final String sourceName;

    public PhoneInputViewModel(BasePresenter basePresenter, SavedStateHandle savedStateHandle, ApplicantInfo2 applicantInfo2, String str, PhoneNumberResolver phoneNumberResolver) {
        super(basePresenter, savedStateHandle, str, applicantInfo2);
        this.validator = phoneNumberResolver;
        this.countryCodeState = StateFlows.create(null);
        this.sourceName = "PhoneNumber";
    }

    /**
     * A locked number always comes from the resolver. Otherwise the entered phone wins over the
     * resolved one.
     */
    public final void updateValidation(Applicant applicant, VerificationStatusModel verificationStatusModel, CharSequence charSequence) {
        String phone;
        this.validator.getClass();
        PhoneNumber resolvePhoneNumber = PhoneNumberResolver.resolvePhoneNumber(applicant, verificationStatusModel);
        if (resolvePhoneNumber.isLocked) {
            phone = resolvePhoneNumber.phone;
        } else {
            PhoneInput phoneInput = (PhoneInput) ((MutableStateFlow) this.countryCodeState).getValue();
            String str;
            if (phoneInput != null) {
                str = phoneInput.phone;
            } else {
                str = resolvePhoneNumber.phone;
            }
            // Removes the "+" that setPhoneNumber adds, so "+15551234" is shown as "15551234".
            phone = str != null ? StringsKt.N(str, "+") : null;
        }
        boolean isLocked = resolvePhoneNumber.isLocked;
        PhoneInput phoneInput2 = (PhoneInput) ((MutableStateFlow) this.countryCodeState).getValue();
        // Validity is false when there is no input yet.
        boolean isValid = phoneInput2 != null ? phoneInput2.isValid : false;
        ((MutableStateFlow) this.viewState).updateState(null, new PhoneInputState(phone, charSequence, isLocked, verificationStatusModel, isValid));
    }

    /**
     * Stores the digits with "+" in front, so "15551234" is stored as "+15551234". A null or blank
     * number clears the input to null.
     */
    public final void setPhoneNumber(String str, boolean isValid) {
        String str2;
        if (str != null && !StringsKt.H(str)) {
            str2 = "+".concat(str);
        } else {
            str2 = null;
        }
        ((MutableStateFlow) this.countryCodeState).setState(str2 != null ? new PhoneInput(str2, isValid) : null);
    }

    @Override
    public final String getName() {
        return this.sourceName;
    }
}
