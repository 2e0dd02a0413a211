/*
 * One-argument callback over DocumentCaptureScreen, chosen by id. Id 0 forwards a CameraEvent to
 * onCameraEvent, id 1 forwards a CameraActionType to onCameraAction, and any other id forwards a
 * Boolean to onFlagChanged.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.core.presentation.camera.CameraEvent;
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;

import kotlin.jvm.functions.Function1;

public final class JEventFunction implements Function1 {
   public final byte id;
   public final DocumentCaptureScreen target;

   public JEventFunction(DocumentCaptureScreen target, byte id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      byte id = this.id;
      DocumentCaptureScreen target = this.target;
      switch (id) {
         case 0:
            return DocumentCaptureScreen.onCameraEvent(target, (CameraEvent)value);
         case 1:
            return DocumentCaptureScreen.onCameraAction(target, (CameraActionType)value);
         default:
            // The argument is unboxed here, so null throws NullPointerException and a non-Boolean
            // throws ClassCastException.
            return DocumentCaptureScreen.onFlagChanged(target, ((Boolean)value).booleanValue());
      }
   }
}
