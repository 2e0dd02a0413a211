/*
 * Stateless event singleton. It does not override equals, so instances compare by identity; use
 * INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public final class DefaultCameraState implements BaseEvent {
   public static final DefaultCameraState INSTANCE = new DefaultCameraState();
}
