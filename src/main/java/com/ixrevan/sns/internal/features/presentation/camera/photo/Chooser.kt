package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * Photo chooser list state.
 *
 */
internal data class Chooser(
    val chooserItems: List<PhotoCallbackMarker>,
    val selectedItem: SelectableItem?
) : PhotoListenerMarker
