/*
 * Routes clicks from many different views through one View.OnClickListener class: each instance
 * pairs a target object with a byte kind, and onClick switches on that kind, casts the target to
 * the type the branch expects and acts on it. A few branches do their work inline: confirming and
 * dismissing a dialog, clearing an edit field, finishing the hosting activity, switching a
 * picker's input mode, or showing and masking a password. The other branches pass the target and
 * the clicked view to a static method on the target's own class. Instances keep no state beyond
 * the two final fields, so all changing state lives in the targets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrilio.trading.R;
import com.getcapacitor.ErrorView;
import com.ixrevan.sns.core.widget.SNSDateInputLayout;
import com.ixrevan.sns.core.widget.SNSDateTimeInputLayout;
import com.ixrevan.sns.core.widget.SNSLabeledCheckBox;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.K;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSDefaultLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.sumsubid.Q;

import zendesk.ui.android.common.loadmore.LoadMoreView;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch of onClick. Values 0 to 28 have their own cases, and any other byte
     * value, negative ones included, reaches the default branch.
     */
    public final byte kind;
    /**
     * Must be an instance of the type that the kind's branch casts to, otherwise the click throws
     * ClassCastException rather than failing at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The kind is fixed at construction, so every click on one instance runs the same branch.
        switch (this.kind) {
            case 0:
                ConfirmationDialog dialog = (ConfirmationDialog) this.target;
                // The confirm callback runs before dismiss, so if the callback throws, the dialog
                // is not dismissed.
                dialog.options.onConfirm.invoke();
                dialog.dismiss();
                break;
            case 1:
                ClearTextDelegate clearDelegate = (ClearTextDelegate) this.target;
                EditText editText = clearDelegate.editText;
                // A delegate with no edit field ignores the click entirely, including the icon
                // refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The icon is refreshed even when getText returned null and nothing was
                    // cleared.
                    clearDelegate.refreshIcon();
                }
                break;
            case 2:
                ((ClickTarget) this.target).onClicked();
                break;
            case 3:
                View errorView = (ErrorView) this.target;
                int errorFlag = ErrorView.a;
                Context context = errorView.getContext();
                // The window is finished only when the view's context is itself an Activity; any
                // other context makes the click do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 4:
                ((LoadMoreView) this.target).e.a.invoke();
                break;
            case 5:
                PickerDialog picker = (PickerDialog) this.target;
                // The confirm button's enabled state comes from the selector's selection as it is
                // before the mode changes.
                picker.confirmButton.setEnabled(picker.getSelector().selection != null);
                picker.modeToggle.toggle();
                int mode = picker.inputMode;
                // Flips the mode between 0 and 1: 1 becomes 0, and 0 or any other value becomes 1.
                int newMode = mode == 1 ? 0 : 1;
                picker.inputMode = newMode;
                View view = picker.modeToggle;
                // The description is chosen from the new mode: newMode 1 takes the calendar-input
                // string, newMode 0 the text-input string.
                String description = newMode == 1 ? view.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode)
                        : view.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                picker.modeToggle.setContentDescription(description);
                // Runs after inputMode has been stored, so updateInputMode sees the new mode.
                picker.updateInputMode();
                break;
            case 6:
                PasswordToggleDelegate passwordDelegate = (PasswordToggleDelegate) this.target;
                TextView textView = passwordDelegate.textView;
                if (textView != null) {
                    // The cursor position is saved before the transformation method changes and
                    // restored afterwards; a value below zero, meaning no selection, is not
                    // restored.
                    int selection = textView.getSelectionEnd();
                    TextView textView1 = passwordDelegate.textView;
                    // A field masked by a PasswordTransformationMethod is unmasked by clearing its
                    // transformation; any other state, including a different transformation, gets
                    // the password mask applied.
                    boolean isPassword = textView1 != null && (textView1.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TextView textView2 = passwordDelegate.textView;
                    if (isPassword) {
                        textView2.setTransformationMethod(null);
                    } else {
                        textView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        passwordDelegate.textView.setSelection(selection);
                    }
                    // Refreshes the icon after the toggle so it matches the new masking state.
                    passwordDelegate.refreshIcon();
                    break;
                }
                // With no text view the click changes nothing.
                break;
            // Runs the Runnable directly on the click thread.
            case 7:
                ((Runnable) this.target).run();
                break;
            case 8:
                // From here on, each case hands the target and the clicked view to a static method
                // on the target's class; what the click does is decided there.
                com.ixrevan.sns.core.presentation.base.l.a((com.ixrevan.sns.core.presentation.base.l) this.target, v);
                break;
            case 9:
                SNSDateInputLayout.r((SNSDateInputLayout) this.target, v);
                break;
            case 10:
                SNSDateTimeInputLayout.v((SNSDateTimeInputLayout) this.target, v);
                break;
            case 11:
                SNSLabeledCheckBox.b((SNSLabeledCheckBox) this.target, v);
                break;
            case 12:
                SNSApplicantDataFileFieldView.f((SNSApplicantDataFileFieldView) this.target, v);
                break;
            case 13:
                com.ixrevan.sns.internal.features.presentation.camera.c.a((com.ixrevan.sns.internal.features.presentation.camera.c) this.target, v);
                break;
            case 14:
                com.ixrevan.sns.internal.features.presentation.camera.p.a((com.ixrevan.sns.internal.features.presentation.camera.p) this.target, v);
                break;
            case 15:
                K.a((K) this.target, v);
                break;
            case 16:
                com.ixrevan.sns.internal.features.presentation.camera.video.i.a((com.ixrevan.sns.internal.features.presentation.camera.video.i) this.target, v);
                break;
            case 17:
                com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a.a((com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a) this.target, v);
                break;
            case 18:
                com.ixrevan.sns.internal.features.presentation.error.e.a((com.ixrevan.sns.internal.features.presentation.error.e) this.target, v);
                break;
            case 19:
                com.ixrevan.sns.internal.features.presentation.intro.j.a((com.ixrevan.sns.internal.features.presentation.intro.j) this.target, v);
                break;
            case 20:
                com.ixrevan.sns.internal.features.presentation.otp.j.a((com.ixrevan.sns.internal.features.presentation.otp.j) this.target, v);
                break;
            case 21:
                com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.h.a((com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.h) this.target, v);
                break;
            case 22:
                com.ixrevan.sns.internal.features.presentation.preview.applicantdata.h.a((com.ixrevan.sns.internal.features.presentation.preview.applicantdata.h) this.target, v);
                break;
            case 23:
                com.ixrevan.sns.internal.features.presentation.preview.ekyc.n.a((com.ixrevan.sns.internal.features.presentation.preview.ekyc.n) this.target, v);
                break;
            case 24:
                com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.m.a((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.m) this.target, v);
                break;
            case 25:
                com.ixrevan.sns.internal.features.presentation.preview.simplepreview.f.a((com.ixrevan.sns.internal.features.presentation.preview.simplepreview.f) this.target, v);
                break;
            case 26:
                SNSDefaultLiveness3dFaceFragment.a((SNSDefaultLiveness3dFaceFragment) this.target, v);
                break;
            case 27:
                SNSLiveness3dFaceFragment.a((SNSLiveness3dFaceFragment) this.target, v);
                break;
            case 28:
                com.ixrevan.sns.internal.features.presentation.simplepicker.c.a((com.ixrevan.sns.internal.features.presentation.simplepicker.c) this.target, v);
                break;
            // Catches every kind without its own case, so an unexpected kind casts its target to
            // Q.
            default:
                Q.a((Q) this.target, v);
                break;
        }
    }
}
