/*
 * One dialog click listener class serving two buttons of PermissionSettingsHandler, chosen by
 * kind: kind 0 forwards the click to onOpenSettingsClick, and other kinds go to onCancelClick.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final PermissionSettingsHandler controller;

    public PermissionClickListener(PermissionSettingsHandler controller, byte type) {
        this.controller = controller;
        this.kind = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Any kind other than 0, not only 1, reaches the cancel handler.
            case 0:
                PermissionSettingsHandler.onOpenSettingsClick(controller, dialog, which);
                break;
            default:
                PermissionSettingsHandler.onCancelClick(controller, dialog, which);
                break;
        }
    }
}
