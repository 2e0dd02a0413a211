/*
 * Zero-argument function that, when invoked, asks ViewModelCreationExtrasGetter for one of three
 * values for the owner it was built with, picked by a byte tag.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitch implements Function0 {
    public final byte $kind;
    public final ViewModelCreationExtrasGetter owner;

    public ProviderSwitch(ViewModelCreationExtrasGetter viewModelCreationExtrasGetter, byte b) {
        this.$kind = b;
        this.owner = viewModelCreationExtrasGetter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 map directly, and any other byte, including negative ones, falls through
        // to provideKind2Value.
        switch (this.$kind) {
            case 0:
                return ViewModelCreationExtrasGetter.provideKind0Value(this.owner);
            case 1:
                return ViewModelCreationExtrasGetter.provideKind1Value(this.owner);
            default:
                return ViewModelCreationExtrasGetter.provideKind2Value(this.owner);
        }
    }
}
