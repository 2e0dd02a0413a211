/*
 * Lookup table that maps each ValidationIdentifierType ordinal to a switch case number: EMAIL to
 * 1, PHONE to 2, any other constant to 0.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public abstract class IdentifierTypeSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType;

    static {
        int[] iArr = new int[ValidationIdentifierType.values().length];
        // Catching NoSuchFieldError lets the table still build if a constant is missing at
        // runtime; that slot then stays 0.
        try {
            iArr[ValidationIdentifierType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ValidationIdentifierType.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType = iArr;
    }
}
