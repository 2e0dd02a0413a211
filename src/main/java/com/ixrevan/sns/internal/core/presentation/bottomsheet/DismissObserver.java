/*
 * Drops the sheet's reference to its fragment when the observed fragment is destroyed, then
 * removes itself from that lifecycle so the destroy is handled once.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.lifecycle.LifecycleOwner;

public final class DismissObserver implements DefaultLifecycleObserver {
    public final BaseBottomSheet bottomSheet;

    public DismissObserver(BaseBottomSheet baseBottomSheet) {
        this.bottomSheet = baseBottomSheet;
    }

    @Override
    public final void onDestroy(LifecycleOwner viewLifecycle) {
        this.bottomSheet.fragment = null;
        viewLifecycle.getLifecycle().removeObserver(this);
    }
}
