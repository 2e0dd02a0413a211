/*
 * A BaseEvent that carries only a no-argument finishCallback.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal data class ShowPhotoMadeAnimation2(
    val finishCallback: () -> Unit
): BaseEvent
