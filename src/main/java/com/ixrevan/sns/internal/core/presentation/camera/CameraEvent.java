/*
 * Marker type for camera events; it declares no members.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public interface CameraEvent {
}
