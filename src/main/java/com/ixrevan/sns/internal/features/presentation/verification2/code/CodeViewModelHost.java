package com.ixrevan.sns.internal.features.presentation.verification2.code;

/**
 * This is a marker for view models that can host the code input screen.
 */
public interface CodeViewModelHost {
}
