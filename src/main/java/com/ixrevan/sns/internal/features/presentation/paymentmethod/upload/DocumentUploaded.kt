/*
 * Event carrying a document whose type the fragment passes to the host activity.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.features.data.model.common.Document

internal data class DocumentUploaded(val document: Document) : BaseEvent
