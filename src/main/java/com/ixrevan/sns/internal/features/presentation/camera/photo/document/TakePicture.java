/*
 * Command event asking the camera to take a picture. It has no fields, so all instances are equal
 * and share one constant hash code.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

public final class TakePicture extends CameraCommand {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof TakePicture) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 835850585;
   }

   @Override
   public final String toString() {
      return "TakePicture(filePrefix=manual_)";
   }
}
