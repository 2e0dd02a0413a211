/*
 * Exposes two NfcReader callbacks as one Kotlin Function1 chosen by kind. Kind 0 unboxes a Boolean
 * for setNfcEnabled, and a null value would fail on unboxing. Other kinds cast the value to
 * NfcReadState for onReadState. NfcReader gives kind 0 to its NfcDialog and kind 1 to its state
 * collection.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import kotlin.jvm.functions.Function1;

public final class NfcCallbackFunction implements Function1 {
   public final byte kind;
   public final NfcReader owner;

   public NfcCallbackFunction(NfcReader owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      NfcReader owner = this.owner;
      Object result;
      switch (kind) {
         case 0:
            result = NfcReader.setNfcEnabled(owner, ((Boolean) value).booleanValue());
            break;
         default:
            result = NfcReader.onReadState(owner, (NfcReadState) value);
      }

      return result;
   }
}
