package com.ixrevan.sns.internal.features.presentation.main.navigation;

import unnamed.xq0;

/**
 * The message is prefixed with "Unsupported step type: ".
 */
public final class UnsupportedStepException extends IllegalStateException {
    public UnsupportedStepException(String str) {
        super(xq0.i("Unsupported step type: ", str));
    }
}
