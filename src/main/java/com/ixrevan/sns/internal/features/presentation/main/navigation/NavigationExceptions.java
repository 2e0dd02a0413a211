/*
 * Maps a StepNavigationError to the exception that reports it.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

public abstract class NavigationExceptions {
    /**
     * OptionalModuleNotFound yields a plain Exception naming the module type, and UnsupportedStep
     * yields an UnsupportedStepException. Any other subtype calls Unreachable.fail and then
     * returns null.
     */
    public static Exception toException(StepNavigationError error) {
        if (error instanceof OptionalModuleNotFound) {
            return new Exception("Module " + ((OptionalModuleNotFound) error).getType() + " not available");
        }
        if (error instanceof UnsupportedStep) {
            return new UnsupportedStepException(((UnsupportedStep) error).getType().toString());
        }
        unnamed.Unreachable.fail();
        return null;
    }
}
