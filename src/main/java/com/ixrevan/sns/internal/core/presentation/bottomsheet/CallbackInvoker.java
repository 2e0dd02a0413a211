package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import kotlin.jvm.functions.Function0;

// Supplies the sheet's view: kind 0 for id properties, any other kind for binding properties.
public final class CallbackInvoker implements Function0 {
    public final byte kind;
    public final BaseBottomSheet bottomSheet;

    public CallbackInvoker(BaseBottomSheet baseBottomSheet, byte kind) {
        this.kind = kind;
        this.bottomSheet = baseBottomSheet;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BaseBottomSheet.viewForIdProperty(this.bottomSheet);
            default:
                return BaseBottomSheet.viewForBindingProperty(this.bottomSheet);
        }
    }
}
