/*
 * A handle to the sheet component that attachSheet stores in the fragment's config field.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

public final class SheetRef {

    public final BaseBottomSheet bottomSheet;

    public SheetRef(BaseBottomSheet baseBottomSheet) {
        this.bottomSheet = baseBottomSheet;
    }
}
