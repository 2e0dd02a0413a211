/*
 * Declares the hint overlay as a ViewLifecycleComponent whose owner is its parent's owner and
 * whose parent is that component; it overrides only the log prefix.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent

/** The capture screen's hint overlay, one of the hint components under [HintPresenter]. */
internal class HintOverlay(parent: ViewLifecycleComponent, @Suppress("UNUSED_PARAMETER") views: HintOverlayViews) :
    ViewLifecycleComponent(parent.owner, parent) {
    override val logPrefix = "HintOverlay"
}

/** The view ids the hint overlay looks up; the overlay looks up none yet. */
internal class HintOverlayViews
