/*
 * Render state of one file slot: its document, if any, and three display flags.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument

data class FileState(
    val doc: PhotoDocument?,
    val isEnabled: Boolean,
    val isOptional: Boolean,
    val isClickable: Boolean,
)
