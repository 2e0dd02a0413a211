/*
 * Declares the observable title state that the helper sheet controller collects, plus a marker
 * interface for holders built from the camera delegate's state.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import kotlinx.coroutines.flow.StateFlow

/** The title of the camera helper sheet (null: the sheet has none). */
data class HelperTitle(val title: String?)

/** Holds what the camera helper sheet shows. */
interface HelperViewStateHolder {
    val state: StateFlow<HelperTitle?>
}

/** A helper state made from the camera delegate's state. */
interface CameraStateHolder : HelperViewStateHolder
