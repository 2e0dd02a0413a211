/*
 * An event that carries a document type and an optional country to prefill.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal data class SelectorRequest(
    val documentType: String,
    val prefillCountry: String?,
) : BaseEvent
