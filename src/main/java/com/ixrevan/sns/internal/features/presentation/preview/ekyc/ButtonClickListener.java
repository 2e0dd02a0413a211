/*
 * One listener class serves four buttons of the eKYC preview fragment, and kind picks which static
 * fragment handler runs for the clicked view.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final byte kind;
    public final EkycPreviewFragment host;

    public ButtonClickListener(EkycPreviewFragment ekycPreviewFragment, byte b) {
        kind = b;
        host = ekycPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EkycPreviewFragment.onPrimaryClick(host, view);
                return;
            case 1:
                EkycPreviewFragment.onSecondaryClick(host, view);
                return;
            case 2:
                EkycPreviewFragment.onResendClick(host, view);
                return;
            // Any kind other than 0, 1 or 2 goes to the close handler, including negative bytes.
            default:
                EkycPreviewFragment.onCloseClick(host, view);
                return;
        }
    }
}
