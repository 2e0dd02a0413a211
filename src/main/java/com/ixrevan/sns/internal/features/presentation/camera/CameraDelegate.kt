/*
 * Keeps the side being captured in the saved state handle and holds the helper content the screen
 * observes. The init block seeds the side once, and showHelper replaces the flow's value, which
 * state exposes read-only.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraAction
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The camera's side of a capture screen's model: the side being taken (kept in [savedState] under
 * CONTROLLER_CURRENT_SIDE, so it survives the process) and the helper content shown over the camera.
 */
class CameraDelegate(
    val viewModel: BaseViewModel,
    val savedState: SavedStateHandle,
    val tag: String,
    val dynamicRepository: DynamicRepository,
    val documentType: DocumentType,
    initialSide: IdentitySide?,
    val countryCode: String?,
) {
    private val content = MutableStateFlow<CameraAction?>(null)

    /** What the helper sheet shows now. */
    val state: StateFlow<CameraAction?> get() = content

    init {
        // The side is seeded only when nothing is saved, so after the process is restored the
        // saved side wins over initialSide.
        if (initialSide != null && savedState.get<IdentitySide>(CURRENT_SIDE) == null) savedState[CURRENT_SIDE] = initialSide
    }

    fun showHelper(action: CameraAction?) {
        // A StateFlow drops a value equal to its current one, so showing the same action again
        // emits nothing; null clears the helper.
        content.value = action
    }

    companion object {
        const val CURRENT_SIDE = "CONTROLLER_CURRENT_SIDE"
    }
}
