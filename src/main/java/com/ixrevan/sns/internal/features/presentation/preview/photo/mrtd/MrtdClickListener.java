/*
 * Routes view clicks to one of five layout handler callbacks, chosen by the type tag passed at
 * construction. This lets a single listener class serve several buttons on the layout.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.view.View;

public final class MrtdClickListener implements View.OnClickListener {
    public final byte type;
    public final MrtdLayoutHandler handler;

    public MrtdClickListener(MrtdLayoutHandler mrtdLayoutHandler, byte type) {
        this.type = type;
        this.handler = mrtdLayoutHandler;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        MrtdLayoutHandler mrtdLayoutHandler = this.handler;
        // Tags 0 to 3 map to cancel, intro skip, retry navigation and retry. Any other value,
        // including 4, runs the skip handler, so an out-of-range tag also ends up there.
        switch (type) {
            case 0:
                MrtdLayoutHandler.onCancelClicked$lambda$1(mrtdLayoutHandler, view);
                return;
            case 1:
                MrtdLayoutHandler.onIntroSkipClicked$lambda$10(mrtdLayoutHandler, view);
                return;
            case 2:
                MrtdLayoutHandler.onRetryNavigate$lambda$3(mrtdLayoutHandler, view);
                return;
            case 3:
                MrtdLayoutHandler.onRetryClicked$lambda$2(mrtdLayoutHandler, view);
                return;
            default:
                MrtdLayoutHandler.onSkipClicked$lambda$0(mrtdLayoutHandler, view);
                return;
        }
    }
}
