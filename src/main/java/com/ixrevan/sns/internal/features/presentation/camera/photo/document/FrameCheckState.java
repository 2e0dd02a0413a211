/*
 * Immutable outcome of one frame check: whether the frame was hit, the size verdict, and whether
 * the aspect ratio passed. Equality and hashing cover all three fields.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.BitMixer;

public final class FrameCheckState {
   public final boolean frameHit;
   public final CheckDetectionResult$SizeCheckResult sizeCheck;
   public final boolean aspectRatio;

   public FrameCheckState(boolean frameHit, CheckDetectionResult$SizeCheckResult sizeCheck, boolean aspectRatio) {
      this.frameHit = frameHit;
      this.sizeCheck = sizeCheck;
      this.aspectRatio = aspectRatio;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FrameCheckState)) {
         return false;
      } else {
         FrameCheckState state = (FrameCheckState)other;
         if (this.frameHit != state.frameHit) {
            return false;
         } else if (this.sizeCheck != state.sizeCheck) {
            return false;
         } else {
            return this.aspectRatio == state.aspectRatio;
         }
      }
   }

   @Override
   public final int hashCode() {
      // sizeCheck must be non-null here, or hashCode throws. Example: true, s, false gives
      // (1231*31 + s.hashCode())*31 + 1237.
      return (Boolean.hashCode(this.frameHit) * 31 + this.sizeCheck.hashCode()) * 31 + Boolean.hashCode(this.aspectRatio);
   }

   @Override
   public final String toString() {
      boolean frameHit = this.frameHit;
      CheckDetectionResult$SizeCheckResult sizeCheck = this.sizeCheck;
      boolean aspectRatio = this.aspectRatio;
      // The text is labelled CheckDetectionResult, not FrameCheckState, which matters when
      // searching logs.
      return BitMixer.appendBooleanAndFinish(new StringBuilder("CheckDetectionResult(frameHit=").append(frameHit).append(", sizeCheck=").append(sizeCheck).append(", aspectRatio="), aspectRatio, ")");
   }
}
