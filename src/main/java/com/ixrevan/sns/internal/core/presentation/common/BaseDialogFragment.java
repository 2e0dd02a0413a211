/*
 * Base for components that show a single dialog built from dynamic strings. showDialog starts
 * loading strings unless a dialog is already showing; showDialogFor then replaces any current
 * dialog with the one createDialog returns, attaches show and dismiss listeners and shows it. The
 * dialog field is the one piece of shared state, and onViewDestroyed dismisses and clears it.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.widget.DialogShowListener;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.core.widget.applicantData.DialogDismissListener;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwner;
import unnamed.SwitchDispatchFunction;
import unnamed.cd;
import unnamed.ojb;
import unnamed.xs3;

public abstract class BaseDialogFragment extends ViewLifecycleComponent {

    public cd dialog;

    /**
     * Shares the given component's owner and uses that component as parent.
     */
    public BaseDialogFragment(ViewLifecycleComponent viewLifecycleComponent) {
        super(viewLifecycleComponent.owner, viewLifecycleComponent);
    }

    /**
     * Returning null means no dialog is shown and the field stays null.
     */
    public abstract cd createDialog(DynamicStrings dynamicStrings);

    public static final Unit showDialogFor(BaseDialogFragment baseDialogFragment, DynamicStrings dynamicStrings) {
        cd previousDialog = baseDialogFragment.dialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        // The field is cleared before createDialog runs, so if creation throws, no dismissed
        // dialog is left referenced.
        baseDialogFragment.dialog = null;
        cd dialogCreateDialog = baseDialogFragment.createDialog(dynamicStrings);
        if (dialogCreateDialog != null) {
            dialogCreateDialog.setOnShowListener(new DialogShowListener(baseDialogFragment, (byte) 2));
            dialogCreateDialog.setOnDismissListener(new DialogDismissListener(baseDialogFragment, (byte) 1));
            SNSAlertDialogBuilder.Companion.showWithThemeExtension(dialogCreateDialog);
        } else {
            dialogCreateDialog = null;
        }
        baseDialogFragment.dialog = dialogCreateDialog;
        return Unit.INSTANCE;
    }

    /**
     * Logs, then runs the onDismissed hook that subclasses may override; onDialogShown does the
     * same with onShown.
     */
    public static final void onDialogDismissed(BaseDialogFragment baseDialogFragment, DialogInterface dialogInterface) {
        baseDialogFragment.logLifecycle("Dismissing dialog.");
        baseDialogFragment.onDismissed();
    }

    public static final void onDialogShown(BaseDialogFragment baseDialogFragment, DialogInterface dialogInterface) {
        baseDialogFragment.logLifecycle("Showing dialog.");
        baseDialogFragment.onShown();
    }

    @Override
    public void onViewDestroyed() {
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        cd currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        this.dialog = null;
    }

    public void onDismissed() {
    }

    public void onShown() {
    }

    public void showDialog() {
        Dialog dialog = this.dialog;
        // A dialog that is held but no longer showing does not block a new load, while calling
        // this again during display starts no second load.
        if (dialog == null || !dialog.isShowing()) {
            StringsLoadContinuation stringsLoadContinuation = new StringsLoadContinuation(this, new SwitchDispatchFunction(this, (byte) 5), null);
            LifecycleOwner viewLifecycleOwner = this.owner.getViewLifecycleOwner();
            ojb.n(xs3.w(viewLifecycleOwner), null, null, stringsLoadContinuation, 3);
        }
    }

    public BaseDialogFragment(BaseFragmentCompanion baseFragmentCompanion) {
        super(baseFragmentCompanion, null);
    }
}
