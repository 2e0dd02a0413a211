/*
 * Adds no members to SecondSideCallbacks; it only gives that contract an identity-photo name.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import com.ixrevan.sns.internal.features.presentation.utils.SecondSideCallbacks;

public interface PhotoIdentityCallbacks extends SecondSideCallbacks {
}
