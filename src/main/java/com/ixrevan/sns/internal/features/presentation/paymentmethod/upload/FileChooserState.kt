/*
 * Texts, the accepted format caption and up to two file slots; file1 is required.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

internal data class FileChooserState(
    val texts: FileBinderTexts,
    val fileFormats: CharSequence?,
    val file1: FileState?,
    val file2: FileState?
)
