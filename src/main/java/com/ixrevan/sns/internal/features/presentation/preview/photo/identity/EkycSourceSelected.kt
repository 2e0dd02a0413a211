package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.features.data.model.common.Document

/** The selector's eKYC [source] was picked for [documentType] of [document] in place of photos. */
internal data class EkycSourceSelected(val document: Document, val documentType: String, val source: String) : BaseEvent
