/*
 * Routes a dialog button click to SecondSideDialog by a kind code set at construction, so one
 * class serves both buttons.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final SecondSideDialog dialog;

    public DialogClickListener(SecondSideDialog arg, byte kind) {
        this.kind = kind;
        this.dialog = arg;
    }

    @Override
    public final void onClick(DialogInterface arg, int arg1) {
        byte kind = this.kind;
        SecondSideDialog dialog = this.dialog;
        // Kind 0 goes to the positive handler; every other value, including the 1 used for the
        // negative button, goes to the negative handler.
        switch(kind) {
            case 0: {
                SecondSideDialog.onPositiveClick(dialog, arg, arg1);
                return;
            }
            default: {
                SecondSideDialog.onNegativeClick(dialog, arg, arg1);
            }
        }
    }
}
