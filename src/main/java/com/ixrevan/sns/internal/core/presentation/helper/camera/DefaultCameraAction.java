/*
 * A single stateless CameraAction, shared through INSTANCE.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera;

public final class DefaultCameraAction extends CameraAction {
   public static final DefaultCameraAction INSTANCE = new DefaultCameraAction();
}
