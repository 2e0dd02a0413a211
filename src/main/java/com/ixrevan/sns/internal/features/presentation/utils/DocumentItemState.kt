package com.ixrevan.sns.internal.features.presentation.utils

/**
 * Texts of a document slot: the empty slot's and the filled one's, each for one document or
 * several, the optional suffix, and the upload progress descriptions.
 */
data class DocumentItemState(
    val emptyText: CharSequence?,
    val emptyTextSeveral: CharSequence?,
    val filledText: CharSequence?,
    val filledTextSeveral: CharSequence?,
    val optionalText: CharSequence?,
    val uploadingDescription: CharSequence?,
    val uploadedDescription: CharSequence?,
)
