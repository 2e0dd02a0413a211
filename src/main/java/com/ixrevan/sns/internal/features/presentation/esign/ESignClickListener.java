/*
 * Routes a view click to one of two static handlers on ESignFragment, chosen by the byte id given
 * at construction.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.view.View;

public final class ESignClickListener implements View.OnClickListener {

    public final byte id;

    public final ESignFragment fragment;

    public ESignClickListener(ESignFragment fragment, byte id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 goes to the continue handler; every other value, such as 1, goes to the bottom
        // sheet dismiss handler.
        switch (id) {
            case 0:
                ESignFragment.onContinueClick(fragment, view);
                break;
            default:
                ESignFragment.onBottomSheetDismissClick(fragment, view);
                break;
        }
    }
}
