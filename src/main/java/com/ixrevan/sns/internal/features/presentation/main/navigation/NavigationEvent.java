/*
 * Declares an empty marker interface with no members.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

public interface NavigationEvent {
}
