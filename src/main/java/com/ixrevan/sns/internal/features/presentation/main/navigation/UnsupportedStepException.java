package com.ixrevan.sns.internal.features.presentation.main.navigation;


/**
 * The message is prefixed with "Unsupported step type: ".
 */
public final class UnsupportedStepException extends IllegalStateException {
    public UnsupportedStepException(String str) {
        super("Unsupported step type: " + str);
    }
}
