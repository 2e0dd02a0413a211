/*
 * Maps MRTDError ordinals to case numbers: ModuleNotFound to 1, HardwareUnavailable to 2,
 * ModuleMisconfigured to 3, and any other error to 0.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDError;

public abstract class MRTDErrorSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$MRTDError;

    static {
        // Sized by the enum's value count, so every ordinal has a slot.
        int[] iArr = new int[MRTDError.values().length];
        try {
            iArr[MRTDError.ModuleNotFound.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[MRTDError.HardwareUnavailable.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[MRTDError.ModuleMisconfigured.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$MRTDError = iArr;
    }
}
