/*
 * Abstract event base for camera commands such as TakePicture; it adds no members to BaseEvent.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public abstract class CameraCommand implements BaseEvent {
}
