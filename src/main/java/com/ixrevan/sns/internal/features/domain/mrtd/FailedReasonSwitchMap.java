/*
 * Maps each NfcResult$Failed$Reason ordinal to a case number: AUTH_FAILED to 1, TAG_WAS_LOST to 2,
 * and every other reason to 0.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.nfc.NfcResult$Failed$Reason;

public abstract class FailedReasonSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$nfc$NfcResult$Failed$Reason;

    static {
        int[] iArr = new int[NfcResult$Failed$Reason.values().length];
        try {
            iArr[NfcResult$Failed$Reason.AUTH_FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[NfcResult$Failed$Reason.TAG_WAS_LOST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$nfc$NfcResult$Failed$Reason = iArr;
    }
}
