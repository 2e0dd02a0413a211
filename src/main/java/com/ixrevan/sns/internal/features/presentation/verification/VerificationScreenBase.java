/*
 * Abstract BaseEffect base; the int constructor ignores its argument and calls the no-argument
 * one.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.core.presentation.base.BaseEffect;

public abstract class VerificationScreenBase implements BaseEffect {
    public VerificationScreenBase() {
    }

    public VerificationScreenBase(int i) {
        this();
    }
}
