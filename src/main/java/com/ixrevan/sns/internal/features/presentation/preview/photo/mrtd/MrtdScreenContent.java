/*
 * Marker interface for the MRTD screen content, adding no members to ScreenContent.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

public interface MrtdScreenContent extends ScreenContent {
}
