/*
 * Follows the bound fragment's view lifecycle. When the view is created it calls onSheetCreate.
 * When the view is destroyed it calls onDismiss first, then clears every registered view property,
 * then removes itself from that lifecycle. attachSheet adds it again to the lifecycle of each new
 * view.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.ixrevan.sns.internal.core.presentation.common.Clearable;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwner;

public final class SheetLifecycleObserver implements DefaultLifecycleObserver {
    public final BaseBottomSheet bottomSheet;

    public SheetLifecycleObserver(BaseBottomSheet baseBottomSheet) {
        this.bottomSheet = baseBottomSheet;
    }

    @Override
    public final void onCreate(LifecycleOwner viewLifecycle) {
        this.bottomSheet.onSheetCreate();
    }

    @Override
    public final void onDestroy(LifecycleOwner viewLifecycle) {
        this.bottomSheet.onDismiss();
        ArrayList<Clearable> callbacks = this.bottomSheet.callbacks;
        int size = callbacks.size();
        int index = 0;
        while (index < size) {
            Clearable clearable = callbacks.get(index);
            index++;
            clearable.clear();
        }
        viewLifecycle.getLifecycle().removeObserver(this);
    }
}
