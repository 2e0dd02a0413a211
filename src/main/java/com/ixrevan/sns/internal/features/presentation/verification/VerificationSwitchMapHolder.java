/*
 * Lookup tables mapping enum ordinals to case numbers for choices over ValidationIdentifierType,
 * the view model's Step and the button action. Each array is sized by values().length, so every
 * ordinal has a slot and constants not listed read 0.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public abstract class VerificationSwitchMapHolder {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$Step;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$ViewState$ButtonSpec$Action;

    static {
        int[] iArr = new int[ValidationIdentifierType.values().length];
        // A NoSuchFieldError from a missing constant is swallowed, leaving that slot at 0 and
        // letting the other stores run.
        try {
            iArr[ValidationIdentifierType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ValidationIdentifierType.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType = iArr;
        // Step cases run 1 to 3: with ordinals 0, 1 and 2 for INIT, VERIFY_CODE and STATUS the
        // table would read [1, 2, 3].
        int[] iArr2 = new int[SNSVerificationStepViewModel.Step.values().length];
        try {
            iArr2[SNSVerificationStepViewModel.Step.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[SNSVerificationStepViewModel.Step.VERIFY_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[SNSVerificationStepViewModel.Step.STATUS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$Step = iArr2;
        // The action table uses 1 for RESEND_CODE and 2 for ENTER_OTP, matching the separate
        // action table in the other lookup class.
        int[] iArr3 = new int[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.values().length];
        try {
            iArr3[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.RESEND_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr3[SNSVerificationStepViewModel.ViewState.ButtonSpec.Action.ENTER_OTP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$presentation$verification$SNSVerificationStepViewModel$ViewState$ButtonSpec$Action = iArr3;
    }
}
