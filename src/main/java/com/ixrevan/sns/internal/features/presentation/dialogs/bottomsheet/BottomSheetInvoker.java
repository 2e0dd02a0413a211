/*
 * A no-argument function that calls one of two static factories on a BottomSheetController. A byte
 * tag fixed at construction picks which one, so one class can serve as either callback.
 */
package com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet;

import kotlin.jvm.functions.Function0;

public final class BottomSheetInvoker implements Function0 {
    /**
     * A value of 0 selects createPrimary. Any other value, negatives included, selects
     * createSecondary.
     */
    public final byte kind;
    public final BottomSheetController controller;

    public BottomSheetInvoker(BottomSheetController controller, byte kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        BottomSheetController controller = this.controller;
        // The tag selects which of the controller's two callbacks this instance stands for
        switch (kind) {
            case 0:
                return BottomSheetController.createPrimary(controller);
            default:
                return BottomSheetController.createSecondary(controller);
        }
    }
}
