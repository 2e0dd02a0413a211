/*
 * Subclasses the platform builder without overriding anything, so every chained call behaves as on
 * AlertDialog.Builder; the only addition is a static show helper.
 */
package com.ixrevan.sns.core.widget

import android.app.AlertDialog
import android.content.Context

/**
 * The SDK's alert dialog builder: a platform [AlertDialog.Builder] on the SDK's screens. Callers
 * chain message, title, buttons and cancel handling, then create the dialog and show it through
 * [showWithThemeExtension].
 */
class SNSAlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    companion object {
        /** Shows [dialog]; its buttons exist only once shown. */
        @JvmStatic
        fun showWithThemeExtension(dialog: AlertDialog) {
            dialog.show()
        }
    }
}
