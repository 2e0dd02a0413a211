/*
 * Success state carrying all texts, both file slots and the primary button state for one render.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

internal data class DocUpload(
    val title: String,
    val subtitle: String,
    val body: CharSequence?,
    val disclaimer: CharSequence?,
    val fileChooser: FileChooserState,
    val primaryButton: ButtonState
) : UploadViewAction()
