/*
 * Maps FieldError ordinals to small switch case numbers: REQUIRED becomes 1, NOT_VALID becomes 2,
 * and every other constant stays at the array default of 0.
 */
package com.ixrevan.sns.core.presentation.form.model;

import com.ixrevan.sns.internal.core.presentation.form.model.FieldError;

public abstract class FieldErrorSwitchMap {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$form$model$FieldError;

    static {
        int[] is = new int[FieldError.values().length];
        // Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class initialization.
        try {
            is[FieldError.REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldError.NOT_VALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sumsub$sns$internal$core$presentation$form$model$FieldError = is;
    }
}
