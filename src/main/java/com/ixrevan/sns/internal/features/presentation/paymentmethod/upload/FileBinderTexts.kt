/*
 * Raw file slot labels, which the fragment maps onto DocumentItemState fields; every label may be
 * null.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

internal data class FileBinderTexts(
    val addFileLabel: CharSequence?,
    val optionalAddFileLabel: CharSequence?,
    val documentLabel: CharSequence?,
    val optionalDocumentLabel: CharSequence?,
    val uploadingLabel: CharSequence?,
    val processingLabel: CharSequence?,
    val optionalSuffix: CharSequence?
)
