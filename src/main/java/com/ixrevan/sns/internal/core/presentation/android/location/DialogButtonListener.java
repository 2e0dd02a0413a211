/*
 * Shared click listener for both dialog buttons, routing by the byte tag given at construction: 0
 * goes to the open-settings handler, any other value to the negative handler, which answers false.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final byte buttonType;
    public final LocationPermissionDialog dialog;

    public DialogButtonListener(LocationPermissionDialog dialog, byte buttonType) {
        this.buttonType = buttonType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.buttonType == 0) {
            LocationPermissionDialog.onOpenSettingsClicked(this.dialog, dialogInterface, which);
        } else {
            LocationPermissionDialog.onNegativeClicked(this.dialog, dialogInterface, which);
        }
    }
}
