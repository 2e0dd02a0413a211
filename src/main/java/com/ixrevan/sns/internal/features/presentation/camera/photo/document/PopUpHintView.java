/*
 * Lifecycle component that themes the pop-up hint views once they exist and stops their animation
 * when they go away. Its four views are read through ViewIdProperty objects built from a
 * HintViewIds set, each with the KProperty at the matching index of $$delegatedProperties. The
 * overlay and content colors are resolved at most once each, on first use, through ColorSupplier
 * instances, taking the JSON customization theme's color when it defines one and an app color
 * resource otherwise. onViewCreated applies those colors and onViewDestroyed cancels the Lottie
 * animation.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

public final class PopUpHintView extends ViewLifecycleComponent {
    /**
     * Property descriptors in fixed order: container, text, icon, animation. Each getter passes
     * the entry at its index to ViewIdProperty.getValue, so reordering this array changes which
     * descriptor each view is read with.
     */
    public static final KProperty[] $$delegatedProperties = {PropertyFactory.createProperty(PopUpHintView.class, "frameHintContainer", "getFrameHintContainer()Landroid/view/ViewGroup;", 0), PropertyFactory.createProperty(PopUpHintView.class, "frameHintText", "getFrameHintText()Landroid/widget/TextView;", 0), PropertyFactory.createProperty(PopUpHintView.class, "frameHintIcon", "getFrameHintIcon()Landroid/widget/ImageView;", 0), PropertyFactory.createProperty(PopUpHintView.class, "frameHintAnimation", "getFrameHintAnimation()Lcom/airbnb/lottie/LottieAnimationView;", 0)};
    public final String name;
    /**
     * Both colors are computed on first access and cached for the life of this object, so a later
     * switch between light and dark configuration is not reflected here.
     */
    public final Lazy contentColor$delegate;
    public final Lazy overlayColor$delegate;
    public final ViewIdProperty containerView;
    public final ViewIdProperty textView;
    public final ViewIdProperty iconView;
    public final ViewIdProperty animationView;

    public PopUpHintView(HintPresenter hintPresenter, HintViewIds hintViewIds) {
        super(hintPresenter.getOwner(), hintPresenter);
        this.name = "PopUpHint";
        // Kind 0 wires the content resolver and kind 1 the overlay resolver; swapping them would
        // swap the text and background colors.
        this.contentColor$delegate = LazyKt.lazy(new ColorSupplier(this, (byte) 0));
        this.overlayColor$delegate = LazyKt.lazy(new ColorSupplier(this, (byte) 1));
        // One tracked property per id, in the same order as $$delegatedProperties.
        this.containerView = createTrackedItem(hintViewIds.containerId);
        this.textView = createTrackedItem(hintViewIds.textId);
        this.iconView = createTrackedItem(hintViewIds.iconId);
        this.animationView = createTrackedItem(hintViewIds.animationId);
    }

    /**
     * Uses a theme color only when the customization exists, its theme is a
     * JsonCustomizationTheme, its color map has a CAMERA_CONTENT entry and the variant for the
     * current mode is non-null; every other case falls back to R.color.sns_cameraContent. For
     * example, in dark mode an entry with a light value but a null dark value falls back to the
     * resource rather than using the light value.
     */
    public static final int resolveContentColor(PopUpHintView popUpHintView) {
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        Integer num = null;
        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
        if (!(theme instanceof JsonCustomizationTheme)) {
            theme = null;
        }
        JsonCustomizationTheme jsonCustomizationTheme = (JsonCustomizationTheme) theme;
        if (jsonCustomizationTheme != null) {
            SNSColorElement element = SNSColorElement.CAMERA_CONTENT;
            boolean darkTheme = ConfigurationUtils.isDarkTheme(popUpHintView.getOwner().requireContext().getResources().getConfiguration());
            Map colors = jsonCustomizationTheme.colors;
            if (colors != null) {
                ThemeColorPair themeColorPair = (ThemeColorPair) colors.get(element.getValue());
                if (themeColorPair != null) {
                    num = darkTheme ? themeColorPair.dark : themeColorPair.light;
                }
            }
            if (num != null) {
                return num.intValue();
            }
        }
        return popUpHintView.getOwner().requireContext().getColor(R.color.sns_cameraContent);
    }

    /**
     * Same resolution as resolveContentColor but keyed by CAMERA_BACKGROUND_OVERLAY, falling back
     * to R.color.sns_cameraBackgroundOverlay.
     */
    public static final int resolveOverlayColor(PopUpHintView popUpHintView) {
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        Integer num = null;
        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
        if (!(theme instanceof JsonCustomizationTheme)) {
            theme = null;
        }
        JsonCustomizationTheme jsonCustomizationTheme = (JsonCustomizationTheme) theme;
        if (jsonCustomizationTheme != null) {
            SNSColorElement element = SNSColorElement.CAMERA_BACKGROUND_OVERLAY;
            boolean darkTheme = ConfigurationUtils.isDarkTheme(popUpHintView.getOwner().requireContext().getResources().getConfiguration());
            Map colors = jsonCustomizationTheme.colors;
            if (colors != null) {
                ThemeColorPair themeColorPair = (ThemeColorPair) colors.get(element.getValue());
                if (themeColorPair != null) {
                    num = darkTheme ? themeColorPair.dark : themeColorPair.light;
                }
            }
            if (num != null) {
                return num.intValue();
            }
        }
        return popUpHintView.getOwner().requireContext().getColor(R.color.sns_cameraBackgroundOverlay);
    }

    /**
     * onViewCreated treats each view read as possibly null, so callers of these getters should
     * check too.
     */
    public final ViewGroup getFrameHintContainer() {
        return (ViewGroup) this.containerView.getValue(this, $$delegatedProperties[0]);
    }

    public final TextView getFrameHintText() {
        return (TextView) this.textView.getValue(this, $$delegatedProperties[1]);
    }

    public final ImageView getFrameHintIcon() {
        return (ImageView) this.iconView.getValue(this, $$delegatedProperties[2]);
    }

    @Override
    public final String getLogPrefix() {
        return this.name;
    }

    @Override
    public final void onViewCreated() {
        // The background takes the overlay color, while text and icon tint share the content
        // color, which is resolved only once for both.
        View frameHintContainer = (ViewGroup) this.containerView.getValue(this, $$delegatedProperties[0]);
        if (frameHintContainer != null) {
            frameHintContainer.setBackgroundColor(((Number) this.overlayColor$delegate.getValue()).intValue());
        }
        TextView frameHintText = (TextView) this.textView.getValue(this, $$delegatedProperties[1]);
        if (frameHintText != null) {
            frameHintText.setTextColor(((Number) this.contentColor$delegate.getValue()).intValue());
        }
        ImageView frameHintIcon = (ImageView) this.iconView.getValue(this, $$delegatedProperties[2]);
        if (frameHintIcon != null) {
            frameHintIcon.setImageTintList(ColorStateList.valueOf(((Number) this.contentColor$delegate.getValue()).intValue()));
        }
    }

    @Override
    public final void onViewDestroyed() {
        // Cancels the animation so it does not keep running once the view is torn down; this view
        // has no public getter.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.animationView.getValue(this, $$delegatedProperties[3]);
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }
}
