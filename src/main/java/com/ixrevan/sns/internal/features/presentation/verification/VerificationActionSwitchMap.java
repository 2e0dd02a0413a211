/*
 * Lookup tables mapping enum ordinals to case numbers 1 and 2 for choices over
 * ValidationIdentifierType and the button action. Each array is sized by values().length so every
 * ordinal has a slot; constants not listed keep 0.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public abstract class VerificationActionSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$ViewState$ButtonSpec$Action;

    static {
        int[] iArr = new int[ValidationIdentifierType.values().length];
        // If EMAIL's ordinal were 0 and PHONE's 1, this table would read [1, 2] with 0 for any
        // further constants.
        try {
            iArr[ValidationIdentifierType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Each store sits in its own try, so a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            iArr[ValidationIdentifierType.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType = iArr;
        int[] iArr2 = new int[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.values().length];
        try {
            iArr2[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.RESEND_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.ENTER_OTP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$ViewState$ButtonSpec$Action = iArr2;
    }
}
