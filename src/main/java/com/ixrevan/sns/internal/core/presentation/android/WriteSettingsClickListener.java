/*
 * One dialog click listener class for two buttons of WriteSettingsController, chosen by kind: kind
 * 0 forwards to onSettingsClick, and other kinds go to onDenyClick.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;

public final class WriteSettingsClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final WriteSettingsController controller;

    public WriteSettingsClickListener(WriteSettingsController controller, byte type) {
        this.controller = controller;
        this.kind = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Any kind other than 0, not only 1, reaches the deny handler.
            case 0:
                WriteSettingsController.onSettingsClick(controller, dialog, which);
                break;
            default:
                WriteSettingsController.onDenyClick(controller, dialog, which);
                break;
        }
    }
}
