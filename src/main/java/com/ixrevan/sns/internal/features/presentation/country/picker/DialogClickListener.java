/*
 * One listener class serves both picker dialog buttons, dispatching on the action byte fixed at
 * construction. A value of 0 calls onCloseClick. Every other byte value, not only 1, calls
 * onConfirmClick.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final byte action;
    public final CountryPickerDialog dialog;
    public DialogClickListener(CountryPickerDialog countryPickerDialog, byte b) {
        this.action = b;
        this.dialog = countryPickerDialog;
    }

    @Override
    public final void onClick(View view) {
        byte b = action;
        CountryPickerDialog countryPickerDialog = dialog;
        switch (b) {
            case 0:
                CountryPickerDialog.onCloseClick(countryPickerDialog, view);
                return;
            default:
                CountryPickerDialog.onConfirmClick(countryPickerDialog, view);
                return;
        }
    }
}
