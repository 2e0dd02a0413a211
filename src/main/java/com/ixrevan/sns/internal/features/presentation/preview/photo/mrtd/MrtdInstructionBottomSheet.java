/*
 * Shows a bottom sheet of scanning tips. On creation it loads dynamic strings into a title, a
 * dismiss button and a body that is split around an {animation} placeholder, then sets and plays a
 * Lottie animation taken from the params provider. Each ViewIdProperty field is resolved through
 * the KProperty at its matching index in propertyDelegates, so the order in the static block must
 * match every getValue call. Clicking the button records a DismissButton control and dismisses the
 * sheet, and onDismiss cancels the animation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.core.common.TextUtilsKt;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.ActionBottomSheetFragment;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.ScreenTarget;
import com.ixrevan.sns.internal.core.presentation.bottomsheet.Target;
import com.ixrevan.sns.internal.core.presentation.common.StringsLoadContinuationKt;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import androidx.fragment.app.DialogFragment;

public final class MrtdInstructionBottomSheet extends BaseBottomSheet {
    /**
     * Holds one property reference per view field, indexed 0 title, 1 before, 2 after, 3 animation
     * and 4 button; every getValue call passes the entry at the matching index, so reordering the
     * static block changes which reference each lookup receives.
     */
    public static final KProperty[] propertyDelegates;
    /**
     * Invoked each time params are needed rather than read once: onSheetCreate calls it for the
     * animation and applyStrings$lambda$1 calls it for documentName, and both cast the result to
     * MrtdTipsParams.
     */
    public final Function0 paramsProvider;
    public final String tag;
    /**
     * Returned by getTarget and wraps the analytics screen MrtdTipsScreen.
     */
    public final ScreenTarget screenConfig;
    public final ViewIdProperty instructionTitle;
    public final ViewIdProperty instructionBefore;
    public final ViewIdProperty instructionAfter;
    public final ViewIdProperty animation;
    public final ViewIdProperty btnPrimary;

    static {
        KProperty[] properties = new KProperty[5];
        properties[0] = property("instructionTitle", "getInstructionTitle()Landroid/widget/TextView;");
        properties[1] = property("instructionBefore", "getInstructionBefore()Landroid/widget/TextView;");
        properties[2] = property("instructionAfter", "getInstructionAfter()Landroid/widget/TextView;");
        properties[3] = property("animation", "getAnimation()Lcom/airbnb/lottie/LottieAnimationView;");
        properties[4] = property("btnPrimary", "getBtnPrimary()Landroid/widget/Button;");
        propertyDelegates = properties;
    }

    private static KProperty property(String name, String signature) {
        return Reflection.property1(new PropertyReference1Impl(MrtdInstructionBottomSheet.class, name, signature, 0));
    }

    public MrtdInstructionBottomSheet(BaseFragmentCompanion fragment, Function0 paramsProvider) {
        super(fragment);
        this.paramsProvider = paramsProvider;
        this.tag = "MrtdInstructionBottomSheet";
        this.screenConfig = new ScreenTarget(Screen.MrtdTipsScreen);
        // Each view field is bound to a layout id through registerCallback, and the view is
        // resolved later through getValue; that lookup can yield null, which is why every use
        // below checks for null first.
        this.instructionTitle = registerCallback(R.id.sns_instructions_title);
        this.instructionBefore = registerCallback(R.id.sns_instructions_1);
        this.instructionAfter = registerCallback(R.id.sns_instructions_2);
        this.animation = registerCallback(R.id.sns_animation);
        this.btnPrimary = registerCallback(R.id.sns_primary_button);
    }

    @Override
    public final String getLogPrefix() {
        return this.tag;
    }

    @Override
    public final String getSheetTag() {
        // Returns the literal rather than the tag field, and onSheetCreate$lambda$2 looks the
        // fragment up under this same string, so the two must stay equal.
        return "MrtdInstructionBottomSheet";
    }

    @Override
    public final Target getTarget() {
        return this.screenConfig;
    }

    @Override
    public final void onSheetCreate() {
        // Wraps applyStrings$lambda$1 as the callback that receives the loaded DynamicStrings.
        Function1 applyStrings = new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Unit applyStrings$lambda$1;
                applyStrings$lambda$1 = MrtdInstructionBottomSheet.applyStrings$lambda$1(MrtdInstructionBottomSheet.this, (DynamicStrings) obj);
                return applyStrings$lambda$1;
            }
        };
        // Strings are loaded within the view lifecycle scope
        StringsLoadContinuationKt.loadStrings(this, applyStrings);
        // The click handler is attached only if the button view resolves, so a missing button
        // leaves no dismiss action wired here.
        Button button = (Button) this.btnPrimary.getValue(this, propertyDelegates[4]);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MrtdInstructionBottomSheet.onSheetCreate$lambda$2(MrtdInstructionBottomSheet.this, view);
                }
            });
        }
        // The animation is set from the params before it is played; because the view is fetched
        // separately for each step, a null view skips both steps.
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) this.animation.getValue(this, propertyDelegates[3]);
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.setAnimation(((MrtdTipsParams) this.paramsProvider.invoke()).animation);
        }
        LottieAnimationView lottieAnimationView3 = (LottieAnimationView) this.animation.getValue(this, propertyDelegates[3]);
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.playAnimation();
        }
    }

    /**
     * Fills the texts from DynamicStrings and returns Unit so that it can serve as the result of a
     * Function1.
     */
    public static final Unit applyStrings$lambda$1(MrtdInstructionBottomSheet sheet, DynamicStrings dynamicStrings) {
        TextView textView = (TextView) sheet.instructionTitle.getValue(sheet, propertyDelegates[0]);
        if (textView != null) {
            textView.setText(dynamicStrings.getString("sns_mrtdscan2_tips_title"));
        }
        Button button = (Button) sheet.btnPrimary.getValue(sheet, propertyDelegates[4]);
        if (button != null) {
            button.setText(dynamicStrings.getString("sns_mrtdscan2_tips_action_dismiss"));
        }
        // Tries a document-specific key first, built by appending documentName after "::", so a
        // documentName of "passport" gives "sns_mrtdscan2_tips_body::passport"; a null result
        // falls back to the generic body key.
        String format = dynamicStrings.getString(String.format("sns_mrtdscan2_tips_body::%s", ((MrtdTipsParams) sheet.paramsProvider.invoke()).documentName));
        if (format == null) {
            format = dynamicStrings.getString("sns_mrtdscan2_tips_body");
        }
        // The body text is split around the {animation} placeholder
        TextView textView2 = (TextView) sheet.instructionBefore.getValue(sheet, propertyDelegates[1]);
        if (textView2 != null) {
            // Passing the whole string as the value for a missing delimiter means that a body
            // without {animation} appears in full in both views. For "A{animation}B", this view
            // gets "A" and the next one gets "B". A null body clears both views.
            textView2.setText(format != null ? TextUtilsKt.toSpanned(StringsKt.substringBefore(format, "{animation}", format), sheet.getOwner().requireContext()) : null);
        }
        TextView textView3 = (TextView) sheet.instructionAfter.getValue(sheet, propertyDelegates[2]);
        if (textView3 != null) {
            textView3.setText(format != null ? TextUtilsKt.toSpanned(StringsKt.substringAfter(format, "{animation}", format), sheet.getOwner().requireContext()) : null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Tracks the DismissButton control, then dismisses the held fragment if there is one.
     * Otherwise it looks the sheet up by its tag in the owner's child fragment manager and
     * dismisses it only if it is an ActionBottomSheetFragment; in any other case it only logs.
     */
    public static final void onSheetCreate$lambda$2(MrtdInstructionBottomSheet sheet, View view) {
        BaseBottomSheet.trackControl(sheet, Control.DismissButton);
        DialogFragment dismissible = sheet.fragment;
        DialogFragment dismissible2 = null;
        if (dismissible != null) {
            dismissible.dismiss();
            return;
        }

        FragmentManager supportFragmentManager = sheet.getOwner().getChildFragmentManager();
        // Flushing pending transactions first lets findFragmentByTag see a sheet whose add
        // transaction is still queued.
        supportFragmentManager.executePendingTransactions();
        Fragment fragment = supportFragmentManager.findFragmentByTag("MrtdInstructionBottomSheet");
        if (fragment instanceof ActionBottomSheetFragment) {
            dismissible2 = (ActionBottomSheetFragment) fragment;
        }
        if (dismissible2 != null) {
            dismissible2.dismiss();
        } else {
            sheet.logLifecycle("Bottom sheet is dismissed");
        }
    }

    @Override
    public final void onDismiss() {
        // Stops the animation that onSheetCreate started, once the sheet is dismissed.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.animation.getValue(this, propertyDelegates[3]);
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    @Override // com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is inflated against viewGroup for layout params but returned unattached to it.
        return layoutInflater.inflate(R.layout.sns_layout_mrtd_instruction_bottom_sheet, viewGroup, false);
    }
}
