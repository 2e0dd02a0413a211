package com.ixrevan.sns.internal.features.presentation.main.navigation;

/**
 * Maps a navigation error to an exception; only two error kinds are handled.
 */
public abstract class NavigationExceptions {
    public static Exception toException(NavigationError2 navigationError2) {
        if (navigationError2 instanceof OptionalModuleNotFound) {
            return new Exception("Module " + ((OptionalModuleNotFound) navigationError2).getType() + " not available");
        }
        if (navigationError2 instanceof UnsupportedStep) {
            return new UnsupportedStepException(((UnsupportedStep) navigationError2).getType().toString());
        }
        // Any other kind goes to this call, and the null after it is only reached if that call
        // returns.
        unnamed.Unreachable.fail();
        return null;
    }
}
