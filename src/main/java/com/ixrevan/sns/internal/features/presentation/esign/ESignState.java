package com.ixrevan.sns.internal.features.presentation.esign;

/**
 * isSet is true only when the int constructor is used, whose argument is ignored.
 */
public abstract class ESignState {

    public final boolean isSet;

    public ESignState() {
        this.isSet = false;
    }

    public ESignState(int bl) {
        this.isSet = true;
    }
}
