/*
 * Manages a single AlertDialog for a ViewLifecycleComponent. showDialog loads the screen's dynamic
 * strings and then asks the subclass's createDialog for a dialog. That dialog is wired to onShown
 * and onDismissed, shown with the theme extension, and kept in dialog. Every path that replaces or
 * ends the held dialog dismisses the previous one first. onViewDestroyed releases it along with
 * the view.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/**
 * Dialog tied to a view's lifecycle. At most one dialog is held at a time, and it is dismissed
 * when the view is destroyed.
 */
internal abstract class BaseDialogFragment(owner: BaseFragmentCompanion, parent: ViewLifecycleComponent?) :
    ViewLifecycleComponent(owner, parent) {

    /**
     * For a dialog owned directly by a fragment, with no parent component.
     */
    constructor(owner: BaseFragmentCompanion) : this(owner, null)

    /**
     * For a dialog nested under another component; it shares that component's fragment.
     */
    constructor(parent: ViewLifecycleComponent) : this(parent.owner, parent)

    /**
     * Set only after a dialog has been shown, and reset to null whenever it is dismissed here.
     */
    var dialog: AlertDialog? = null

    /** The dialog for the current state, built with the screen's strings; null shows none. */
    abstract fun createDialog(strings: DynamicStrings): AlertDialog?

    /**
     * Dismisses any earlier dialog before creating a new one, so two never stack. A null from
     * createDialog leaves no dialog held.
     */
    private fun showDialogFor(strings: DynamicStrings) {
        // Dismissing the previous dialog fires its dismiss listener, so onDismissed runs for the
        // replaced dialog.
        dialog?.dismiss()
        dialog = null
        val created = createDialog(strings) ?: return
        // Listeners are set before the dialog is shown, so the first show callback is not missed.
        created.setOnShowListener {
            logLifecycle("Showing dialog.")
            onShown()
        }
        created.setOnDismissListener {
            logLifecycle("Dismissing dialog.")
            onDismissed()
        }
        SNSAlertDialogBuilder.showWithThemeExtension(created)
        // Assigned only after showing returns, so a show that throws leaves no dialog held.
        dialog = created
    }

    override fun onViewDestroyed() {
        // Because the listener was set, dismissing here also calls onDismissed.
        dialog?.dismiss()
        dialog = null
    }

    open fun onDismissed() {
    }

    open fun onShown() {
    }

    /**
     * Skips loading again while a dialog is already showing. The dialog itself is built after the
     * dynamic strings load.
     */
    open fun showDialog() {
        // A null dialog counts as not showing, so the first call always loads strings.
        if (dialog?.isShowing != true) {
            loadStrings { showDialogFor(it) }
        }
    }

    /** [key] made unique to the owning fragment, for registrations that share the activity. */
    fun prefixedKey(key: String): String = buildUniqueKey(key)
}
