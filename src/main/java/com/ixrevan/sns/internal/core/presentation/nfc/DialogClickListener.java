/*
 * Sends a dialog button click to one of two NfcDialog handlers, chosen by the kind byte set at
 * construction, and forwards the dialog and button index unchanged.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import android.content.DialogInterface;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
   public final byte kind;
   public final NfcDialog owner;

   public DialogClickListener(NfcDialog owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      byte kind = this.kind;
      NfcDialog owner = this.owner;
      // Kind 0 is the settings button, and any other kind is treated as cancel.
      switch (kind) {
         case 0:
            NfcDialog.onSettingsClick(owner, dialog, which);
            break;
         default:
            NfcDialog.onCancelClick(owner, dialog, which);
      }

   }
}
