/*
 * Lazy initializer for PopUpHintView colors: one class serves both colors, with kind choosing
 * which resolver runs and the int result boxed as an Integer for Function0.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class ColorSupplier implements Function0 {
    /**
     * PopUpHintView creates one instance with 0 and one with 1.
     */
    public final byte kind;
    public final PopUpHintView popUpHintView;

    public ColorSupplier(PopUpHintView popUpHintView, byte kind) {
        this.kind = kind;
        this.popUpHintView = popUpHintView;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        PopUpHintView popUpHintView = this.popUpHintView;
        // Kind 0 resolves the content color, any other kind the overlay color.
        switch (kind) {
            case 0:
                return Integer.valueOf(PopUpHintView.resolveContentColor(popUpHintView));
            default:
                return Integer.valueOf(PopUpHintView.resolveOverlayColor(popUpHintView));
        }
    }
}
