/*
 * Marker type, with no members, for the phone screen's actions.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

public interface PhoneAction {
}
