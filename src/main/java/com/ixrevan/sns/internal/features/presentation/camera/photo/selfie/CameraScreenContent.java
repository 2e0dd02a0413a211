/*
 * Abstract base that camera screen content types extend to satisfy ScreenContent.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

public abstract class CameraScreenContent implements ScreenContent {
}
