/*
 * Holds two ordinal-to-case tables, one for PhotosAmount and one for the button action, both
 * filled once when the class loads. BankCardUploadStateBuilder reads both of them to pick the
 * subtitle key and the button label. Each table is sized from its enum's values(), so every
 * ordinal is a valid index.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;

public abstract class BankCardSwitchMaps {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$PhotosAmount;
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$paymentmethod$upload$SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action;

    static {
        // ONE, TWO and SOME map to 1, 2 and 3; a constant missing at run time leaves its slot 0,
        // which the state builder sends to Unreachable.fail.
        int[] amountMap = new int[PhotosAmount.values().length];
        try {
            amountMap[PhotosAmount.ONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            amountMap[PhotosAmount.TWO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            amountMap[PhotosAmount.SOME.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$PhotosAmount = amountMap;
        // The same action table as BankCardActionSwitchMap, built separately here with the same
        // case numbers.
        int[] actionMap = new int[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.values().length];
        try {
            actionMap[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.UPLOAD_DOCS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            actionMap[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$paymentmethod$upload$SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action = actionMap;
    }
}
