/*
 * One click listener class serves two buttons of SelfiePreviewFragment. The index fixed at
 * construction chooses which static handler runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.view.View;

public final class SelfieClickListener implements View.OnClickListener {
    // selects which of the fragment's click handlers this instance runs
    public final byte lambdaIndex;
    public final SelfiePreviewFragment preview;

    public SelfieClickListener(SelfiePreviewFragment selfiePreviewFragment, byte b) {
        this.lambdaIndex = b;
        this.preview = selfiePreviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.lambdaIndex;
        SelfiePreviewFragment selfiePreviewFragment = this.preview;
        // Only index 0 reaches the primary handler; any other value, not just 1, runs the
        // secondary one, and each handler receives the fragment and the clicked view.
        switch (b) {
            case 0:
                SelfiePreviewFragment.onPrimaryClick$lambda$8(selfiePreviewFragment, view);
                return;
            default:
                SelfiePreviewFragment.onSecondaryClick$lambda$9(selfiePreviewFragment, view);
                return;
        }
    }
}
