/*
 * Binds the helper view to a bottom sheet behavior and mirrors the holder's title into it only
 * while the screen is resumed. Each resume starts a fresh collection, and each pause cancels it.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The helper sheet over a capture screen's camera: it shows the helper's title from [holder] and
 * opens or closes through [bottomSheet].
 */
internal class HelperBottomSheetController(
    private val fragment: BaseFragmentCompanion,
    private val holder: () -> HelperViewStateHolder,
    private val config: BottomSheetConfig,
) {
    /**
     * Set on each resume from the helper view; null until a resume finds it.
     */
    var bottomSheet: BottomSheetBehavior<View>? = null
        private set

    private var collecting: Job? = null

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) attach() else if (event == Lifecycle.Event.ON_PAUSE) collecting?.cancel()
        })
    }

    private fun attach() {
        // Without a view or a helper view, nothing is bound and no collection starts.
        val sheet = fragment.view?.findViewById<TextView>(R.id.sns_camera_helper) ?: return
        // BottomSheetBehavior.from throws unless the view is a child of a CoordinatorLayout with
        // that behavior.
        bottomSheet = BottomSheetBehavior.from<View>(sheet)
        collecting = fragment.lifecycleScope.launch {
            // A null title clears the text.
            holder().state.collect { sheet.text = it?.title.orEmpty() }
        }
    }
}
