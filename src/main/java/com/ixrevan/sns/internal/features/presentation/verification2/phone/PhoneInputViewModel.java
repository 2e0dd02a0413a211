/*
 * Holds the phone number entered by the user and turns it into a PhoneInputState. setPhoneNumber
 * stores the widget's number, with a leading "+", together with its validity in countryCodeState;
 * updateValidation merges that input with the number resolved from the applicant and pushes the
 * result to viewState. A locked resolved number takes precedence over user input.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import com.ixrevan.sns.core.presentation.base.BaseInputViewModel;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus;
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.domain.PhoneNumber;
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver;
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel;

import kotlin.text.StringsKt;

import androidx.lifecycle.SavedStateHandle;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PhoneInputViewModel extends BaseInputViewModel {
    /**
     * Resolves the applicant's phone number and whether it is locked.
     */
    public final PhoneNumberResolver validator;
    public final MutableStateFlow<PhoneInput> countryCodeState;
    public final String sourceName;

    public PhoneInputViewModel(BaseViewModel basePresenter, SavedStateHandle savedStateHandle, IdDocSetType idDocSetType, String str, PhoneNumberResolver phoneNumberResolver) {
        super(basePresenter, savedStateHandle, str, idDocSetType);
        this.validator = phoneNumberResolver;
        // Null means no usable input yet; blank numbers also reset it to null.
        this.countryCodeState = StateFlowKt.MutableStateFlow(null);
        this.sourceName = "PhoneNumber";
    }

    public final void updateValidation(ApplicantWithIdDocsStatus applicant, VerificationStatusModel verificationStatusModel, CharSequence charSequence) {
        String phone;
        PhoneNumber resolvePhoneNumber = this.validator.resolvePhoneNumber(applicant, verificationStatusModel);
        // A locked number is shown exactly as resolved, without stripping any prefix.
        if (resolvePhoneNumber.isLocked()) {
            phone = resolvePhoneNumber.getPhone();
        } else {
            PhoneInput phoneInput = (PhoneInput) this.countryCodeState.getValue();
            String str;
            // User input wins over the resolved number; for example stored input "+123" is shown
            // as "123".
            if (phoneInput != null) {
                str = phoneInput.getPhone();
            } else {
                str = resolvePhoneNumber.getPhone();
            }
            phone = str != null ? StringsKt.removePrefix(str, "+") : null;
        }
        boolean isLocked = resolvePhoneNumber.isLocked();
        PhoneInput phoneInput2 = (PhoneInput) this.countryCodeState.getValue();
        // With no input the number counts as invalid.
        boolean isValid = phoneInput2 != null ? phoneInput2.isValid() : false;
        this.viewState.setValue(new PhoneInputState(phone, charSequence, isLocked, verificationStatusModel, isValid));
    }

    public final void setPhoneNumber(String str, boolean isValid) {
        String str2;
        // Null or blank input clears the state; otherwise "44" is stored as "+44".
        if (str != null && !StringsKt.isBlank(str)) {
            str2 = "+".concat(str);
        } else {
            str2 = null;
        }
        this.countryCodeState.setValue(str2 != null ? new PhoneInput(str2, isValid) : null);
    }

    @Override
    public final String getName() {
        return this.sourceName;
    }
}
