package com.ixrevan.sns.internal.features.presentation.esign;

/**
 * hasBottomSheet is true only when the int constructor is used, whose argument is ignored: the
 * state may show a bottom sheet.
 */
public abstract class ESignState {

    public final boolean hasBottomSheet;

    public ESignState() {
        this.hasBottomSheet = false;
    }

    public ESignState(int bl) {
        this.hasBottomSheet = true;
    }
}
