/*
 * Event that holds a callback for the photo-made animation to receive.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal data class ShowPhotoMadeAnimation(
    val finishCallback: () -> Unit
) : BaseEvent
