/*
 * An IllegalStateException whose message names the unsupported step type.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;


public final class UnsupportedStepException extends IllegalStateException {
    public UnsupportedStepException(String type) {
        super("Unsupported step type: " + type);
    }
}
