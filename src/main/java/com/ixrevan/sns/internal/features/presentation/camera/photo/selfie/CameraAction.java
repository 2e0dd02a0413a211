/*
 * Abstract base for camera actions, sent as BaseEvent instances; TakePicture extends it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public abstract class CameraAction implements BaseEvent {
}
