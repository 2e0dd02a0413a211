/*
 * Hides the status and navigation bars and lets the camera screen draw behind them while its view
 * exists, but only when the full-screen flag is on. onViewCreated hides the bars and writes this
 * component's toString() into a decor-view tag. onViewDestroyed restores the bars only if that tag
 * still holds the same string.
 */
package com.ixrevan.sns.internal.core.presentation.common

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.features.presentation.camera.CameraFragment
import com.ixrevan.sns.internal.ff.FeatureFlags

/** A camera screen in full screen, the system bars hidden, while the cameraFullScreen flag is on. */
internal class TransparentStatusBarComponent : ViewLifecycleComponent {

    /**
     * Joins an existing component tree. It shares the parent's fragment and receives callbacks
     * through the parent.
     */
    constructor(parent: ViewLifecycleComponent) : super(parent.owner, parent)

    /**
     * Root form: it registers its own lifecycle observers on the camera fragment.
     */
    constructor(fragment: CameraFragment) : super(fragment, null)

    private val isEnabled by FlagDelegate("CAMERA_FULL_SCREEN", FeatureFlags.cameraFullScreen.isEnabled())

    override fun onViewCreated() {
        if (isEnabled) {
            val window = owner.requireActivity().window
            // False lets the content extend under the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            val view = owner.requireView()
            val controller = WindowInsetsControllerCompat(window, view)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars come back briefly on an edge swipe and then hide again.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // Mark this component as the owner so only it restores the system bars
            window.decorView.setTag(R.id.sns_fullscreen_owner, toString())
        }
    }

    override fun onViewDestroyed() {
        if (isEnabled) {
            val window = owner.requireActivity().window
            // If another component has since rewritten the tag, this one leaves the window in the
            // state that component set.
            if (window.decorView.getTag(R.id.sns_fullscreen_owner) == toString()) {
                window.decorView.setTag(R.id.sns_fullscreen_owner, null)
                WindowCompat.setDecorFitsSystemWindows(window, true)

                WindowInsetsControllerCompat(window, owner.requireView()).show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override val logPrefix: String = "TransparentStatusBar"

}
