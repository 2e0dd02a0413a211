/*
 * Event carrying one quality-check outcome: the pass flag, the confidence and the time in
 * milliseconds, with value equality over all three.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

import unnamed.BitMixer;
import unnamed.HashMath;

public final class ShowQualityCheckResult implements BaseEvent {
   public final boolean ok;
   public final float confidence;
   public final long timeMs;

   public ShowQualityCheckResult(boolean ok, float confidence, long timeMs) {
      this.ok = ok;
      this.confidence = confidence;
      this.timeMs = timeMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowQualityCheckResult)) {
         return false;
      } else {
         ShowQualityCheckResult result = (ShowQualityCheckResult)other;
         if (this.ok != result.ok) {
            return false;
         } else if (Float.compare(this.confidence, result.confidence) != 0) {
            return false;
         } else {
            return this.timeMs == result.timeMs;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = HashMath.combineFloat(Boolean.hashCode(this.ok) * 31, this.confidence, 31);
      // Long.hashCode folds the high and low 32 bits together by XOR. For timeMs 1500 it adds 1500
      // to the combined hash of the flag and the confidence.
      return Long.hashCode(this.timeMs) + hash;
   }

   @Override
   public final String toString() {
      boolean ok = this.ok;
      float confidence = this.confidence;
      return BitMixer.appendLongAndFinish(this.timeMs, ")", new StringBuilder("ShowQualityCheckResult(ok=").append(ok).append(", confidence=").append(confidence).append(", timeMs="));
   }
}
