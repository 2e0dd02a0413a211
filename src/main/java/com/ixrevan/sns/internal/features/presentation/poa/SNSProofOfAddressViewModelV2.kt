package com.ixrevan.sns.internal.features.presentation.poa

/** The proof-of-address upload flow (logged as SNSPoaViewModelV2): its steps. */
internal object SNSProofOfAddressViewModelV2 {
    /**
     * Steps of the proof-of-address flow; document upload is the only one.
     */
    enum class Step {
        DOC_UPLOAD
    }
}
