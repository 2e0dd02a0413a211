/*
 * Event that carries an uploaded Document; the fragment passes its type to the activity.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.features.data.model.common.Document

data class DocumentUploaded(val document: Document): BaseEvent
