/*
 * Marker type the hosting parent view model must implement; it declares no members.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

public interface EmailHost {
}
