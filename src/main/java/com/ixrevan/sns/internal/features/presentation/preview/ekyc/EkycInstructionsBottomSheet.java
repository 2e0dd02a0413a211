/*
 * Shows a bottom sheet with a title, an optional body and a continue button, filled from content
 * that the preview fragment supplies when the sheet is created. onSheetCreate reads the content
 * once. If there is none, it closes the sheet at once; otherwise it fills the views and wires the
 * button. A button press records an analytics control event, closes the sheet, then runs the
 * onContinue callback. Both closing paths try the held dialog fragment first, then fall back to a
 * lookup by sheet tag in the owner's child fragment manager.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrevan.sns.R;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.ActionBottomSheetFragment;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.PopupTarget;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.Target;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import androidx.fragment.app.DialogFragment;

public final class EkycInstructionsBottomSheet extends BaseBottomSheet {
    /**
     * Property handles in the order title, body, button. The view getters below index this array
     * as 0, 1 and 2, so reordering it pairs views with the wrong handles.
     */
    public static final KProperty[] delegatedProperties = {property("tvTitle", "getTvTitle()Landroid/widget/TextView;"), property("tvBody", "getTvBody()Landroid/widget/TextView;"), property("btnContinue", "getBtnContinue()Landroid/widget/Button;")};
    /**
     * Invoked on each sheet creation. A null result makes the sheet close itself instead of
     * showing.
     */
    public final Function0 contentProvider;
    /**
     * Runs after the continue button closes the sheet, even when no open sheet was found.
     */
    public final Function0 onContinue;
    public final String screenName;
    public final String fragmentTag;


    public final ViewIdProperty bodyView;
    /**
     * The analytics target reported for this sheet, tied to the eKYC confirmation popup.
     */
    public final PopupTarget analyticsPopup = new PopupTarget(Popup.EkycConfirmationPopup);
    public final ViewIdProperty titleView;
    public final ViewIdProperty buttonView;


    public EkycInstructionsBottomSheet(EkycPreviewFragment ekycPreviewFragment, Function0 contentProvider, Function0 onContinue) {
        super(ekycPreviewFragment);
        this.contentProvider = contentProvider;
        this.onContinue = onContinue;
        // The log prefix and the fragment tag share one value, and the tag is what the close paths
        // search for.
        screenName = "SNSEkycInstructionsBottomSheet";
        fragmentTag = "SNSEkycInstructionsBottomSheet";
        // Each view property is bound to one id in the instructions layout that createView
        // inflates.
        titleView = registerCallback(R.id.sns_ekyc_instructions_title);
        bodyView = registerCallback(R.id.sns_ekyc_instructions_body);
        buttonView = registerCallback(R.id.sns_ekyc_instructions_button);

    }


    /**
     * Builds a Kotlin property reference from a name and a getter signature. The reference serves
     * as the key passed to a ViewIdProperty.
     */
    private static KProperty property(String name, String signature) {
        return Reflection.property1(new PropertyReference1Impl(EkycInstructionsBottomSheet.class, name, signature, 0));
    }

    @Override
    public final String getLogPrefix() {
        return screenName;
    }

    @Override
    public final String getSheetTag() {
        return fragmentTag;
    }

    @Override
    public final Target getTarget() {
        return analyticsPopup;
    }

    @Override
    public final void onSheetCreate() {
        EkycOauthInstructions content = (EkycOauthInstructions) this.contentProvider.invoke();
        if (content == null) {
            DialogFragment dialogFragment = fragment;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                return;
            }
            // Flushing pending transactions first lets the tag lookup find a sheet whose show was
            // committed but not yet carried out.
            FragmentManager childFragmentManager = getOwner().getChildFragmentManager();
            childFragmentManager.executePendingTransactions();
            Fragment fragment = childFragmentManager.findFragmentByTag(getSheetTag());
            DialogFragment dialogFragment3;
            if (fragment instanceof ActionBottomSheetFragment) {
                dialogFragment3 = (ActionBottomSheetFragment) fragment;
            } else {
                dialogFragment3 = null;
            }
            if (dialogFragment3 != null) {
                dialogFragment3.dismiss();
                return;
            } else {
                // There is no sheet to close, so this path only logs.
                logLifecycle("Bottom sheet is dismissed");
                return;
            }
        }
        TextView tvTitle = (TextView) titleView.getValue(this, delegatedProperties[0]);
        if (tvTitle != null) {
            tvTitle.setText(content.getTitle());
        }
        TextView tvBody = (TextView) bodyView.getValue(this, delegatedProperties[1]);
        if (tvBody != null) {
            tvBody.setText(content.getBody());
        }
        TextView tvBody2 = (TextView) bodyView.getValue(this, delegatedProperties[1]);
        if (tvBody2 != null) {
            CharSequence charSequence = content.getBody();
            // A null, empty or whitespace-only body, such as " ", sets the body view to GONE so it
            // takes no space.
            tvBody2.setVisibility((charSequence == null || StringsKt.isBlank(charSequence)) ? View.GONE : View.VISIBLE);
        }
        Button btnContinue = (Button) buttonView.getValue(this, delegatedProperties[2]);
        if (btnContinue != null) {
            btnContinue.setText(content.getButtonText());
        }
        Button btContinue = (Button) buttonView.getValue(this, delegatedProperties[2]);
        if (btContinue != null) {
            // The click goes back to this sheet's continue handler.
            btContinue.setOnClickListener(view -> onContinueClick(this, view));
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false keeps the view detached; viewGroup only supplies its layout params.
        View view = layoutInflater.inflate(R.layout.sns_ekyc_instructions_bottom_sheet, viewGroup, false);
        return view;
    }

    public static final void onContinueClick(EkycInstructionsBottomSheet ekycInstructionsBottomSheet, View view) {
        BaseBottomSheet.trackControl(ekycInstructionsBottomSheet, Control.ConfirmButton);
        DialogFragment dialogFragment = ekycInstructionsBottomSheet.fragment;
        if (dialogFragment == null) {
            FragmentManager childFragmentManager = ekycInstructionsBottomSheet.getOwner().getChildFragmentManager();
            childFragmentManager.executePendingTransactions();
            Fragment fragment = childFragmentManager.findFragmentByTag(ekycInstructionsBottomSheet.getSheetTag());
            DialogFragment dialogFragment2 = null;
            if (fragment instanceof ActionBottomSheetFragment) {
                dialogFragment2 = (ActionBottomSheetFragment) fragment;
            }
            if (dialogFragment2 == null) {
                ekycInstructionsBottomSheet.logLifecycle("Bottom sheet is dismissed");
            } else {
                dialogFragment2.dismiss();
            }
        } else {
            dialogFragment.dismiss();
        }
        // onContinue runs on every press, whether a sheet was dismissed or only a log line was
        // written.
        ekycInstructionsBottomSheet.onContinue.invoke();
    }
}
