/*
 * Screen content naming the index of a document to remove. Two instances with the same index are
 * equal and hash alike, so they compare by value.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

import unnamed.BitOps;

public final class RemoveDoc implements ScreenContent {
   public final int index;

   /**
    * The index is stored without a range check, so any int, including a negative one, is accepted.
    */
   public RemoveDoc(int index) {
      this.index = index;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoveDoc)) {
         return false;
      } else {
         return this.index == ((RemoveDoc)other).index;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.index);
   }

   @Override
   public final String toString() {
      return BitOps.surround(this.index, "RemoveDoc(index=", ")");
   }
}
