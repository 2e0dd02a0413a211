/*
 * Value holder for the two view ids that AutoCaptureHintPresenter registers: the hint container
 * and the hint text. The no-argument constructor always uses sns_autocapture_hint_container and
 * sns_autocapture_hint, so every instance equals every other.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.R;

import unnamed.BitMixer;

public final class AutoCaptureHintViews {
   public final int containerId;
   public final int textId;

   public AutoCaptureHintViews() {
      int containerId = R.id.sns_autocapture_hint_container;
      int textId = R.id.sns_autocapture_hint;
      this.containerId = containerId;
      this.textId = textId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AutoCaptureHintViews)) {
         return false;
      } else {
         AutoCaptureHintViews views = (AutoCaptureHintViews)other;
         if (this.containerId != views.containerId) {
            return false;
         } else {
            return this.textId == views.textId;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Multiplies the container id's hash by 31 and adds the text id's hash, consistent with
      // equals, which compares both ids.
      return Integer.hashCode(this.containerId) * 31 + Integer.hashCode(this.textId);
   }

   @Override
   public final String toString() {
      return BitMixer.formatIntPair(this.containerId, this.textId, "Views(containerId=", ", textId=", ")");
   }
}
