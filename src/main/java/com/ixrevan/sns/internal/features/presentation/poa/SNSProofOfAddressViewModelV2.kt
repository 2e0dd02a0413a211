package com.ixrevan.sns.internal.features.presentation.poa

/**
 * Steps of the proof-of-address flow; document upload is the only one.
 */
internal enum class Step {
    DOC_UPLOAD
}
