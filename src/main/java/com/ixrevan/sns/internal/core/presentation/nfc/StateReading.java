/*
 * NFC view state for a read in progress. It carries the progress value and compares by that value.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

public final class StateReading implements NfcReadState {
   public final int progress;

   public StateReading(int progress) {
      this.progress = progress;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof StateReading)) {
            return false;
         }

         StateReading reading = (StateReading) other;
         if (this.progress != reading.progress) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.progress);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("StateReading(progress=");
      builder.append(this.progress);
      builder.append(')');
      return builder.toString();
   }
}
