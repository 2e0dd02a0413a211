/*
 * Abstract base for camera-related view events that adds no members to ViewEvent.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera;

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent;

public abstract class CameraAction implements ViewEvent {
}
