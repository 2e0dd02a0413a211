/*
 * Deferred text provider for PhotoViewModel. When invoke is called, the kind byte chooses which
 * SelectorPromptsFlow builder runs against the stored DynamicStrings.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

public final class SwitchableProviderFunction implements Function0 {
    public final PhotoViewModel viewModel;
    public final DynamicStrings source;
    public final byte i;

    public SwitchableProviderFunction(PhotoViewModel vm, DynamicStrings resources, byte kind) {
        i = kind;
        this.viewModel = vm;
        this.source = resources;
    }

    @Override public final Object invoke() {
        switch (i) {
            case 0:
                return SelectorPromptsFlow.buildEkycSeparator(this.viewModel, this.source);
            // Kind 0 builds the eKYC separator text; any other kind builds the empty-list text.
            default:
                return SelectorPromptsFlow.buildListEmptyText(this.viewModel, this.source);
        }
    }
}
