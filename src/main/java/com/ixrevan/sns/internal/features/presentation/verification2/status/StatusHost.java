/*
 * Marker interface with no members that ConfirmationResultViewModelFactory requires of the parent
 * fragment's view model.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

public interface StatusHost {
}
