/*
 * Fills the intro, reading and result views of the MRTD screen and colors the intro animation.
 * MrtdLayoutHandler creates it with that handler as parent and the same owner, and it looks views
 * up by id through ViewIdProperty, each of which may return null. bindIntro writes the title, a
 * markdown hint and an optional action link from an IntroState. onViewCreated tints the animation
 * and launches a strings load in the view lifecycle scope, and applyStrings recolors two animation
 * layers from the loaded dynamic strings. onIntroActionClicked forwards a link click to the
 * onReady callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrevan.sns.R$id;
import com.ixrevan.sns.core.presentation.base.DelegateFactory;
import com.ixrevan.sns.internal.core.common.LabelFormatter;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.common.ViewColorUtils;
import com.ixrevan.sns.internal.core.presentation.common.StringsLoadContinuation;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.CoroutineLauncher;
import unnamed.KProperty;
import unnamed.LifecycleScopes;

public final class MrtdStateHandler extends ViewLifecycleComponent {
    /**
     * Descriptor order matters because the getters index it, with 0 for the intro animation, 1 to
     * 3 for the intro texts and 7 for the result icon.
     */
    public static final KProperty[] $$delegatedProperties = {DelegateFactory.property(MrtdStateHandler.class, "introAnimation",
            "getIntroAnimation()Lcom/airbnb/lottie/LottieAnimationView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "introTitle", "getIntroTitle()Landroid/widget/TextView;",
            0),
            DelegateFactory.property(MrtdStateHandler.class, "introHint", "getIntroHint()Landroid/widget/TextView;",
            0),
            DelegateFactory.property(MrtdStateHandler.class, "introAction",
            "getIntroAction()Landroid/widget/TextView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "readingTitle",
            "getReadingTitle()Landroid/widget/TextView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "readingSubtitle",
            "getReadingSubtitle()Landroid/widget/TextView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "readingProgress",
            "getReadingProgress()Lcom/ixrevan/sns/core/widget/SNSHorizontalProgressBarView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "resultIcon",
            "getResultIcon()Landroid/widget/ImageView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "resultTitle",
            "getResultTitle()Landroid/widget/TextView;", 0),
            DelegateFactory.property(MrtdStateHandler.class, "resultSubtitle",
            "getResultSubtitle()Landroid/widget/TextView;", 0)};
    /**
     * Invoked by onIntroActionClicked, whatever URL was clicked.
     */
    public final Function0 onReady;
    public final Function0 onAction;
    public final String tag;
    public final ViewIdProperty introAnimation$delegate;
    public final ViewIdProperty introTitle$delegate;
    public final ViewIdProperty introHint$delegate;
    public final ViewIdProperty introAction$delegate;
    public final ViewIdProperty readingTitle$delegate;
    public final ViewIdProperty readingSubtitle$delegate;
    public final ViewIdProperty readingProgress$delegate;
    public final ViewIdProperty resultIcon$delegate;
    public final ViewIdProperty resultTitle$delegate;
    public final ViewIdProperty resultSubtitle$delegate;

    /**
     * Passing parent.owner ties this component to the same owner as its parent handler.
     */
    public MrtdStateHandler(MrtdLayoutHandler parent, Function0 onReady, Function0 onAction) {
        super(parent.owner, parent);
        this.onReady = onReady;
        this.onAction = onAction;
        tag = "MrtdLayoutStateHandler";
        introAnimation$delegate = createTrackedItem(R$id.sns_intro_animation);
        introTitle$delegate = createTrackedItem(R$id.sns_intro_title);
        introHint$delegate = createTrackedItem(R$id.sns_intro_hint);
        introAction$delegate = createTrackedItem(R$id.sns_intro_action);
        readingTitle$delegate = createTrackedItem(R$id.sns_reading_title);
        readingSubtitle$delegate = createTrackedItem(R$id.sns_reading_subtitle);
        readingProgress$delegate = createTrackedItem(R$id.sns_reading_progress);
        resultIcon$delegate = createTrackedItem(R$id.sns_result_status);
        resultTitle$delegate = createTrackedItem(R$id.sns_result_title);
        resultSubtitle$delegate = createTrackedItem(R$id.sns_result_subtitle);
    }

    public final void bindIntro(IntroState introState) {
        ViewIdProperty introTitle = this.introTitle$delegate;
        KProperty[] properties = MrtdStateHandler.$$delegatedProperties;
        TextView introTitleView = (TextView) introTitle.getValue(this, properties[1]);
        if (introTitleView != null) {
            introTitleView.setText(introState.title);
        }
        TextView introHint = (TextView) introHint$delegate.getValue(this, properties[2]);
        if (introHint != null) {
            CharSequence bodyMarkdown = introState.bodyMarkdown;
            // A null markdown body clears the hint text; otherwise the markdown is converted using
            // owner.requireContext().
            introHint.setText(bodyMarkdown != null ? StringResolver.fromMarkdown(bodyMarkdown, owner.requireContext()) : null);
        }
        CharSequence actionMore = introState.actionMore;
        ViewIdProperty introAction = introAction$delegate;
        // With an action text, the whole text becomes one link whose URL is the text itself, e.g.
        // "Learn more" spans 0 to 10; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and clicks are routed
        // through LabelFormatter.setLinkClickHandler to an adapter with code 1.
        if (actionMore != null) {
            TextView introActionView = (TextView) introAction.getValue(this, properties[3]);
            if (introActionView != null) {
                // Highlight color 0 is fully transparent, so tapping the link shows no highlight
                // box.
                introActionView.setHighlightColor(0);
            }
            TextView introAction2 = (TextView) introAction$delegate.getValue(this, properties[3]);
            if (introAction2 != null) {
                MrtdStateHandler$DynamicDelegateAdapter linkHandler = new MrtdStateHandler$DynamicDelegateAdapter(this, (byte) 1);
                SpannableString spannableString = new SpannableString(actionMore);
                spannableString.setSpan(new URLSpan(actionMore.toString()), 0, spannableString.length(), 33);
                introAction2.setText(spannableString);
                LabelFormatter.setLinkClickHandler(introAction2, linkHandler);
                return;
            }
        } else {
            // Without an action text the action view is set to GONE (8), so it takes no layout
            // space.
            View introAction3 = (TextView) introAction.getValue(this, properties[3]);
            if (introAction3 != null) {
                introAction3.setVisibility(8);
            }
        }
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final void onViewCreated() {
        // The ChipColorTinter tint is applied at once, while the dynamic strings load runs later
        // in a coroutine launched on the view lifecycle owner's scope with a handler of code 0.
        LottieAnimationView introAnimation = (LottieAnimationView) introAnimation$delegate.getValue(this, $$delegatedProperties[0]);
        if (introAnimation != null) {
            ChipColorTinter.applyChipColors(introAnimation);
        }
        MrtdStateHandler$DynamicDelegateAdapter stringsHandler = new MrtdStateHandler$DynamicDelegateAdapter(this, (byte) 0);
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(owner.getViewLifecycleOwner()), null, null,
                new StringsLoadContinuation(this, stringsHandler, null), 3);
    }

    public final ImageView getResultIcon() {
        return (ImageView) resultIcon$delegate.getValue(this, $$delegatedProperties[7]);
    }

    /**
     * Each color key is applied only when present, so a missing key leaves that layer's color as
     * it was, for example the tint from onViewCreated. Returns Unit so it fits a Kotlin function
     * type.
     */
    public static final Unit applyStrings(MrtdStateHandler handler, DynamicStrings dynamicStrings) {
        LottieAnimationView introAnimation = (LottieAnimationView) handler.introAnimation$delegate.getValue(handler, $$delegatedProperties[0]);
        if (introAnimation != null) {
            String chipColor = dynamicStrings.get("sns_mrtdscan2_animation_chip");
            String phoneColor = dynamicStrings.get("sns_mrtdscan2_animation_phone");
            if (chipColor != null) {
                ViewColorUtils.setLayerColor(introAnimation, "Chip area", chipColor);
            }
            if (phoneColor != null) {
                ViewColorUtils.setLayerColor(introAnimation, "Phone sensor", phoneColor);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The URL argument is ignored; the call only runs onReady.
     */
    public static final Unit onIntroActionClicked(MrtdStateHandler handler, String url) {
        handler.onReady.invoke();
        return Unit.INSTANCE;
    }
}
