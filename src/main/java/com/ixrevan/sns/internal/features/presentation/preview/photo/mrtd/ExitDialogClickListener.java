/*
 * Routes a dialog button click to the exit handler's confirm or dismiss callback, chosen by a type
 * tag fixed at construction.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final ExitConfirmationHandler handler;

    public ExitDialogClickListener(ExitConfirmationHandler exitConfirmationHandler, byte type) {
        this.type = type;
        this.handler = exitConfirmationHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte type = this.type;
        ExitConfirmationHandler handler = this.handler;
        // Tag 0 confirms the exit. Every other value dismisses, not just 1, so an out-of-range tag
        // ends up on the dismiss path.
        switch (type) {
            case 0:
                ExitConfirmationHandler.onConfirmExit$lambda$8(handler, dialogInterface, i);
                return;
            default:
                ExitConfirmationHandler.onDismissExit$lambda$9(handler, dialogInterface, i);
                return;
        }
    }
}
