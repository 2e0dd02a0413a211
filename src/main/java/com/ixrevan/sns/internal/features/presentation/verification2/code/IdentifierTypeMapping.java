/*
 * Lookup table from ValidationIdentifierType ordinals to switch case numbers: EMAIL maps to 1,
 * PHONE to 2, and every other ordinal stays 0. Each entry is guarded, so a missing enum constant
 * leaves its slot at 0 instead of failing class loading.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public abstract class IdentifierTypeMapping {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType;

    static {
        int[] is = new int[ValidationIdentifierType.values().length];
        try {
            is[ValidationIdentifierType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ValidationIdentifierType.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType = is;
    }
}
