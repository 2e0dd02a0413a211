/*
 * Builds a lookup table from each button action's ordinal to a fixed case number, UPLOAD_DOCS to 1
 * and SHOW_SELECTOR to 2, so a switch over the action branches on numbers that stay the same even
 * if the enum's order changes.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

public abstract class BankCardActionSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$paymentmethod$upload$SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action;

    static {
        int[] map = new int[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.values().length];
        // If a constant is absent at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0, which matches no case.
        try {
            map[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.UPLOAD_DOCS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$features$presentation$paymentmethod$upload$SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action = map;
    }
}
