/*
 * Lets a navigation step report an error by naming its NavigationMarker type and building the
 * exception to raise.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationMarker;

/**
 * Navigation error carrying a marker type and able to build its own exception.
 */
public interface StepNavigationError extends Navigable {
    Exception createException();

    NavigationMarker getType();
}
