/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

public final class NavigationConstants {
}
