/*
 * Fills a static int table indexed by ValidationIdentifierType ordinal, giving EMAIL 1 and PHONE 2
 * and leaving any other constant 0.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

// Ordinal lookup table for switches over ValidationIdentifierType.
public abstract class ValidationIdentifierTypeSwitchMap {

    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ValidationIdentifierType;

    static {
        // The size follows the enum's current constant count, so every ordinal is a valid index.
        int[] iArr = new int[ValidationIdentifierType.values().length];
        // A NoSuchFieldError is swallowed so a missing constant leaves its slot 0 instead of
        // failing class initialization.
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
