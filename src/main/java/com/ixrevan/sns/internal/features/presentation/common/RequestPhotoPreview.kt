/*
 * Event asking the fragment to open the simple preview screen for this photo.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview

internal data class RequestPhotoPreview(val photo: PhotoPreview) : BaseEvent
