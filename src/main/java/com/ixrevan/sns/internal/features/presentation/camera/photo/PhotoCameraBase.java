package com.ixrevan.sns.internal.features.presentation.camera.photo;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

/**
 * Abstract ScreenContent base for photo camera content; it adds no members of its own.
 */
public abstract class PhotoCameraBase implements ScreenContent {
}
