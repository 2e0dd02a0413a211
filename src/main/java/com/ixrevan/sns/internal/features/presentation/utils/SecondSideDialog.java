/*
 * Dialog fragment that shows the double-side prompt, using text from the dynamic strings, and
 * reports the user's choice as a Boolean to the callback given at construction.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SecondSideDialog extends BaseDialogFragment {
    public final String dialogTag;
    public final Function1<Boolean, Unit> onAnswer;

    public SecondSideDialog(BaseFragmentCompanion arg, Function1<Boolean, Unit> arg1) {
        super(arg);
        this.dialogTag = "SecondSideDialog";
        this.onAnswer = arg1;
    }

    @Override
    public final AlertDialog createDialog(DynamicStrings arg) {
        // The dialog is not cancelable, so a back press or an outside tap cannot close it without
        // a button press. Each button gets its own listener kind: 0 for yes and 1 for no.
        return new SNSAlertDialogBuilder(this.getOwner().requireActivity()).setMessage(arg.getString("sns_prompt_doubleSide_text")).setPositiveButton(arg.getString("sns_prompt_doubleSide_action_yes"), new DialogClickListener(this, (byte) 0)).setNegativeButton(arg.getString("sns_prompt_doubleSide_action_no"), new DialogClickListener(this, (byte) 1)).setCancelable(false).create();
    }

    @Override
    public final String getLogPrefix() {
        return this.dialogTag;
    }

    /**
     * The dialog and button index are ignored; only the fact of the click matters.
     */
    public static final void onNegativeClick(SecondSideDialog arg, DialogInterface arg1, int arg2) {
        arg.onAnswer.invoke(Boolean.FALSE);
    }

    public static final void onPositiveClick(SecondSideDialog arg, DialogInterface arg1, int arg2) {
        arg.onAnswer.invoke(Boolean.TRUE);
    }
}
