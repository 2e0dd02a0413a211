package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.PropertyRefs;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BottomSheetAnalytics;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.ManagedBottomSheet;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.PopupAnalytics;
import com.ixrevan.sns.internal.core.presentation.common.ViewLookup;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import unnamed.BaseDialogFragment;
import unnamed.KProperty;
import unnamed.SharedClickListener;

/**
 * Bottom sheet that shows the eKYC instructions. Continue dismisses the sheet and then runs
 * onContinue.
 */
public final class EkycInstructionsBottomSheet extends BaseBottomSheet {
    /**
     * The order fixes the indexes: 0 is the title, 1 is the body, and 2 is the button, as used in
     * bindContent.
     */
    public static final KProperty[] delegatedProperties = {PropertyRefs.property(EkycInstructionsBottomSheet.class, "tvTitle", "getTvTitle()Landroid/widget/TextView;", 0), PropertyRefs.property(EkycInstructionsBottomSheet.class, "tvBody", "getTvBody()Landroid/widget/TextView;", 0), PropertyRefs.property(EkycInstructionsBottomSheet.class, "btnContinue", "getBtnContinue()Landroid/widget/Button;", 0)};
    public final Function0 contentProvider;
    public final Function0 onContinue;
    public final String screenName;
    public final String fragmentTag;


    public final ViewLookup bodyView;
    public final PopupAnalytics analyticsPopup = new PopupAnalytics(Popup.EkycConfirmationPopup);
    public final ViewLookup titleView;
    public final ViewLookup buttonView;


    public EkycInstructionsBottomSheet(EkycPreviewFragment ekycPreviewFragment, Function0 contentProvider, Function0 onContinue) {
        super(ekycPreviewFragment);
        this.contentProvider = contentProvider;
        this.onContinue = onContinue;
        screenName = "SNSEkycInstructionsBottomSheet";
        fragmentTag = "SNSEkycInstructionsBottomSheet";
        titleView = bindView(R.id.sns_ekyc_instructions_title);
        bodyView = bindView(R.id.sns_ekyc_instructions_body);
        buttonView = bindView(R.id.sns_ekyc_instructions_button);

    }


    @Override
    public final String getScreenName() {
        return screenName;
    }

    @Override
    public final String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public final BottomSheetAnalytics getAnalytics() {
        return analyticsPopup;
    }

    @Override
    public final void bindContent() {
        // A null content means nothing is left to show, so the sheet closes itself instead of
        // binding.
        InstructionsContent content = (InstructionsContent) this.contentProvider.invoke();
        if (content == null) {
            // The direct dialog reference is tried first. Otherwise the sheet is found by tag.
            BaseDialogFragment dialogFragment = dialog;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                return;
            }
            FragmentManager childFragmentManager = hostFragment.getChildFragmentManager();
            // Pending transactions are flushed so that a sheet just added can be found by its tag.
            childFragmentManager.executePendingTransactions();
            Fragment fragment = childFragmentManager.findFragmentByTag(getFragmentTag());
            BaseDialogFragment dialogFragment3;
            if (fragment instanceof ManagedBottomSheet) {
                dialogFragment3 = (ManagedBottomSheet) fragment;
            } else {
                dialogFragment3 = null;
            }
            if (dialogFragment3 != null) {
                dialogFragment3.dismiss();
                return;
            } else {
                // When no dialog is found, the sheet is already gone, and this is only logged.
                log("Bottom sheet is dismissed");
                return;
            }
        }
        TextView tvTitle = (TextView) titleView.getValue(this, delegatedProperties[0]);
        if (tvTitle != null) {
            tvTitle.setText(content.title);
        }
        TextView tvBody = (TextView) bodyView.getValue(this, delegatedProperties[1]);
        if (tvBody != null) {
            tvBody.setText(content.body);
        }
        TextView tvBody2 = (TextView) bodyView.getValue(this, delegatedProperties[1]);
        if (tvBody2 != null) {
            CharSequence charSequence = content.body;
            // A null or blank body hides the view (8 is GONE), so no empty gap is left.
            tvBody2.setVisibility((charSequence == null || StringsKt.isBlank(charSequence)) ? 8 : 0);
        }
        Button btnContinue = (Button) buttonView.getValue(this, delegatedProperties[2]);
        if (btnContinue != null) {
            btnContinue.setText(content.buttonText);
        }
        Button btContinue = (Button) buttonView.getValue(this, delegatedProperties[2]);
        if (btContinue != null) {
            // Kind 23 of the shared listener routes the click back to this sheet's continue
            // handler.
            btContinue.setOnClickListener(new SharedClickListener(this, (byte) 23));
        }
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.sns_ekyc_instructions_bottom_sheet, viewGroup, false);
        return view;
    }

    /**
     * The dismissal happens before onContinue runs, so the callback sees the sheet already
     * closing. onContinue runs even when no dialog was found.
     */
    public static final void onContinueClick(EkycInstructionsBottomSheet ekycInstructionsBottomSheet, View view) {
        BaseBottomSheet.trackControl(ekycInstructionsBottomSheet, Control.ConfirmButton);
        BaseDialogFragment dialogFragment = ekycInstructionsBottomSheet.dialog;
        if (dialogFragment == null) {
            FragmentManager childFragmentManager = ekycInstructionsBottomSheet.hostFragment.getChildFragmentManager();
            // Pending transactions are flushed so a sheet added just before is found by its tag.
            childFragmentManager.executePendingTransactions();
            Fragment fragment = childFragmentManager.findFragmentByTag(ekycInstructionsBottomSheet.getFragmentTag());
            BaseDialogFragment dialogFragment2 = null;
            if (fragment instanceof ManagedBottomSheet) {
                dialogFragment2 = (ManagedBottomSheet) fragment;
            }
            if (dialogFragment2 == null) {
                ekycInstructionsBottomSheet.log("Bottom sheet is dismissed");
            } else {
                dialogFragment2.dismiss();
            }
        } else {
            dialogFragment.dismiss();
        }
        ekycInstructionsBottomSheet.onContinue.invoke();
    }
}
