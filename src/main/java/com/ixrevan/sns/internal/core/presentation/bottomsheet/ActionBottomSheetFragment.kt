/*
 * Shows the bottom sheet held in config inside a Material dialog fragment. The sheet supplies the
 * view, and when the dialog is shown, configureSheet tunes its behavior, dims the window, applies
 * its background to the design_bottom_sheet container and reports a shown event. Dismissal reports
 * the matching closed or hidden event for the same target. While config is unset, no view is
 * created and both show and dismiss skip all setup and analytics.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velrilio.trading.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Read at call time by every callback, so it must be set before the dialog is shown for setup
     * and analytics to run.
     */
    @JvmField
    var config: SheetRef? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup waits until the dialog is shown, not when it is created, and reads config at that
        // moment.
        dialog.setOnShowListener { configureSheet(this, it) }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without config there is no target to report, so dismissal does nothing more.
        val sheet = config ?: return
        val bottomSheet = sheet.bottomSheet
        // Screens get a track call with payload closed=true; popups get a "popupHidden" event.
        when (val info = bottomSheet.target) {
            is ScreenTarget -> bottomSheet.owner.analyticsDelegate.track(
                info.screen,
                payload = mapOf("closed" to true),
            )

            is PopupTarget -> {
                val analyticsDelegate = bottomSheet.owner.analyticsDelegate
                analyticsDelegate.popup(
                    "popupHidden",
                    info.popup,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Null while config is unset, so the sheet has no content.
        return config?.bottomSheet?.createView(inflater, container)
    }

    private companion object {
        fun configureSheet(fragment: ActionBottomSheetFragment, dialog: DialogInterface) {
            val sheet = fragment.config ?: return
            // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior
            // The fragment's default runs before the sheet's configureBehavior, so the sheet can
            // still override it.
            behavior.setShouldRemoveExpandedCorners(false)
            sheet.bottomSheet.configureBehavior(behavior)
            BaseBottomSheet.dimWindow(bottomSheetDialog)

            // The container may be missing, in which case the background theme is skipped.
            val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (container != null) {
                sheet.bottomSheet.applyBackgroundTheme(container)
            }
            val bottomSheet = sheet.bottomSheet
            // Mirrors onDismiss: a plain track for screens, "popupShown" for popups.
            when (val info = bottomSheet.target) {
                is ScreenTarget -> bottomSheet.owner.analyticsDelegate.track(
                    info.screen,
                )

                is PopupTarget -> {
                    val analyticsDelegate = bottomSheet.owner.analyticsDelegate
                    analyticsDelegate.popup(
                        "popupShown",
                        info.popup,
                    )
                }
            }
        }
    }
}
