/*
 * A MrtdLayoutControllerState holding a title, an optional subtitle, retry and skip labels, and a
 * nullable fallback DocumentArgs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs

internal data class Error(
    val title: CharSequence?,
    val subtitle: CharSequence? = null,
    val actionRetry: CharSequence?,
    val actionSkip: CharSequence?,
    val fallbackDocument: DocumentArgs?,
) : MrtdLayoutControllerState()
