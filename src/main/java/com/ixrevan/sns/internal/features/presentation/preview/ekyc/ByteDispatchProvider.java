/*
 * Lazily supplies three values for the preview fragment from one Function0 class: kind 0 gives the
 * view model factory, 1 gives the instructions content, and any other value gives the result of
 * confirmInstructions.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.jvm.functions.Function0;

public final class ByteDispatchProvider implements Function0 {
    public final byte kind;
    public final EkycPreviewFragment host;

    public ByteDispatchProvider(EkycPreviewFragment ekycPreviewFragment, byte b) {
        kind = b;
        host = ekycPreviewFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EkycPreviewFragment.createViewModelFactory(host);
            case 1:
                return EkycPreviewFragment.getInstructionsContent(host);
            default:
                return EkycPreviewFragment.confirmInstructions(host);
        }
    }
}
