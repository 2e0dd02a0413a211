package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import kotlin.jvm.functions.Function0;

/**
 * One class serves two fragment lambdas, chosen by index, so both share a single type.
 */
public final class ProofOfAddressLambda implements Function0 {
    // selects which of the fragment's lambdas this instance runs
    public final byte lambdaIndex;
    public final ProofOfAddressPreviewFragment fragment;

    public ProofOfAddressLambda(ProofOfAddressPreviewFragment proofOfAddressPreviewFragment, byte b) {
        this.lambdaIndex = b;
        this.fragment = proofOfAddressPreviewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.lambdaIndex;
        ProofOfAddressPreviewFragment proofOfAddressPreviewFragment = this.fragment;
        // Only index 0 selects the document argument; every other value, not just 1, falls to the
        // view model factory.
        switch (b) {
            case 0:
                return ProofOfAddressPreviewFragment.Companion.getDocumentArgument(proofOfAddressPreviewFragment);
            default:
                return ProofOfAddressPreviewFragment.Companion.createViewModelFactory(proofOfAddressPreviewFragment);
        }
    }
}
