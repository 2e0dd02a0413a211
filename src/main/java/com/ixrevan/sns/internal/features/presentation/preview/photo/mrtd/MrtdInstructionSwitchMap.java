/*
 * Maps each MRTDInstructionType ordinal to a small case number for switch statements: ECard gives
 * 1, EPassportFrontCoverOutside gives 2, and every other constant stays 0.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDInstructionType;

public abstract class MrtdInstructionSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$MRTDInstructionType;

    static {
        int[] ordinals = new int[MRTDInstructionType.values().length];
        // A constant missing at run time raises NoSuchFieldError; catching it leaves that slot at
        // 0 instead of failing class initialization.
        try {
            ordinals[MRTDInstructionType.ECard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MRTDInstructionType.EPassportFrontCoverOutside.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$MRTDInstructionType = ordinals;
    }
}
