/*
 * Holds all the texts, file slots, button states and example data the document-upload screen
 * renders.
 */
package com.ixrevan.sns.internal.features.presentation.poa

/**
 * Because this is a data class, states with equal fields compare equal; file1 is always set, while
 * file2 may be null.
 */
internal data class DocUploadViewState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val file1: FileState,
    val file2: FileState?,
    val primaryButtonTitle: CharSequence?,
    val primaryButtonEnabled: Boolean,
    val examplesButtonTitle: CharSequence?,
    val examplesButtonEnabled: Boolean,
    val exampleButtonAction: ShowMoreExamplesIntent,
    val exampleTitle: CharSequence?,
    val exampleText: List<CharSequence>?,
    val documentLabel: CharSequence?,
    val optionalDocumentLabel: CharSequence?,
    val addFile: CharSequence?,
    val optionalAddFile: CharSequence?,
    val optionalSuffix: CharSequence?,
    val fileFormats: CharSequence?,
    val uploading: CharSequence?,
    val processing: CharSequence?,
) : ProofOfAddressViewModelBase()
