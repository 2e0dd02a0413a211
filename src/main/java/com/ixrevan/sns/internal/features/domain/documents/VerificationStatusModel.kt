package com.ixrevan.sns.internal.features.domain.documents

/**
 * A document's review as its photo screen reads it: the reject labels, the reject type, and the
 * labels the review gave the document's country by answer.
 */
internal data class VerificationStatusModel(
    val rejectLabels: List<String>?,
    val reviewRejectType: String?,
    val country: AnswerLabels,
) {
    /** A label by review answer; null where the review gave none. */
    data class AnswerLabels(val reject: String?, val attention: String?, val success: String?)
}
