/*
 * Shows an anchored popup menu offering camera and gallery as document sources. showSourceOptions
 * first loads dynamic strings, then showSourceOptionsWith looks up both item labels and calls
 * showSourcePopup, which builds the two themed items and wires each click through
 * MenuItemClickDispatcher. The static click handlers record an analytics control before running
 * the action they are given.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class AttachSourcePopup extends ViewLifecycleComponent {

    /**
     * Run when the camera item is chosen; galleryAction plays the same role for the gallery item.
     */
    public final Function0 cameraAction;

    public final Function0 galleryAction;

    public final String tag;

    /**
     * No parent component is passed; the fragment itself is the owner.
     */
    public AttachSourcePopup(BaseFragment baseFragment, Function0<Unit> function0, Function0<Unit> function02) {
        super(baseFragment, null);
        this.cameraAction = function0;
        this.galleryAction = function02;
        this.tag = "AttachSourceSelector";
    }

    /**
     * Returning true marks the click as consumed, so the menu does no further handling of it.
     * Analytics is tracked before the action runs, so the event stays recorded even if the action
     * throws.
     */
    public static final boolean onCameraClicked(AttachSourcePopup attachSourcePopup, Function0 function0, MenuItem menuItem) {
        attachSourcePopup.getOwner().getAnalyticsDelegate().trackControl(Control.DocumentSourceCamera);
        function0.invoke();
        return true;
    }

    public static final boolean onGalleryClicked(AttachSourcePopup attachSourcePopup, Function0 function0, MenuItem menuItem) {
        attachSourcePopup.getOwner().getAnalyticsDelegate().trackControl(Control.DocumentSourceGallery);
        function0.invoke();
        return true;
    }

    public static final Unit showSourceOptionsWith(AttachSourcePopup attachSourcePopup, View view, DynamicStrings dynamicStrings) {
        // Mind the argument order: the gallery action goes into the first Function0 slot and the
        // camera action into the second, matching showSourcePopup, which binds its second action
        // to the camera item.
        attachSourcePopup.showSourcePopup(view, dynamicStrings.getString("sns_prompt_documentSource_action_camera"), dynamicStrings.getString("sns_prompt_documentSource_action_gallery"), (Function0) attachSourcePopup.galleryAction, (Function0) attachSourcePopup.cameraAction);
        return Unit.INSTANCE;
    }

    @Override
    public final String getLogPrefix() {
        return this.tag;
    }

    public final void showSourceOptions(View view) {
        StringsLoadContinuationKt.loadStrings(this, strings -> showSourceOptionsWith(this, view, strings));
    }

    /**
     * Parameter function0 is the gallery action and function02 the camera action. A null text
     * gives an item with no title.
     */
    public final void showSourcePopup(View view, String cameraText, String galleryText, Function0<Unit> function0, Function0<Unit> function02) {
        CharSequence charSequence;
        CharSequence charSequence3;
        Context requireContext = getOwner().requireContext();
        Integer themeColor = ThemeTextStyles.INSTANCE.getThemeColor(view, SNSColorElement.CONTENT_WEAK);
        // The weak-content color tints both icons; if the theme gives none, the sns_contentWeak
        // resource is used instead.
        int color = themeColor != null ? themeColor.intValue() : requireContext.getColor(R.color.sns_contentWeak);
        // Unlike the icon color, the alert tint has no fallback: when the theme lacks it, the item
        // titles keep the menu's default text color.
        Integer themeColor2 = ThemeTextStyles.INSTANCE.getThemeColor(view, SNSColorElement.ALERT_TINT);
        // Scrolls the whole anchor into view at once, so the popup opens next to a visible view.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        PopupMenu popupMenu = new PopupMenu(requireContext, view);
        // Without forcing, a PopupMenu does not draw item icons.
        popupMenu.setForceShowIcon(true);
        if (cameraText != null) {
            if (themeColor2 != null) {
                SpannableString spannableString = new SpannableString(cameraText);
                spannableString.setSpan(new ForegroundColorSpan(themeColor2.intValue()), 0, spannableString.length(), 33);
                charSequence = spannableString;
            } else {
                charSequence = cameraText;
            }
        } else {
            charSequence = null;
        }
        // Both items share group, id and order 0, so they are told apart only by the click
        // listener attached to each.
        MenuItem add = popupMenu.getMenu().add(0, 0, 0, charSequence);
        SNSIconHandler iconHandler = AppInfo.getIconHandler();
        String imageName = SNSIconHandler.SNSCommonIcons.ICON_CAMERA.getImageName();
        Drawable drawableOnResolveIcon = iconHandler.onResolveIcon(requireContext, imageName);
        // The icon handler may return null; tinting is then skipped and the item shows no icon.
        if (drawableOnResolveIcon != null) {
            drawableOnResolveIcon.setTintList(ColorStateList.valueOf(color));
        }
        add.setIcon(drawableOnResolveIcon);
        add.setOnMenuItemClickListener(new MenuItemClickDispatcher(this, function02, (byte) 0));
        if (galleryText != null) {
            if (themeColor2 != null) {
                SpannableString spannableString2 = new SpannableString(galleryText);
                spannableString2.setSpan(new ForegroundColorSpan(themeColor2.intValue()), 0, spannableString2.length(), 33);
                charSequence3 = spannableString2;
            } else {
                charSequence3 = galleryText;
            }
        } else {
            charSequence3 = null;
        }
        MenuItem add2 = popupMenu.getMenu().add(0, 0, 0, charSequence3);
        SNSIconHandler iconHandler2 = AppInfo.getIconHandler();
        Drawable drawableOnResolveIcon2 = iconHandler2.onResolveIcon(requireContext, SNSIconHandler.SNSCommonIcons.GALLERY_SMALL.getImageName());
        if (drawableOnResolveIcon2 != null) {
            drawableOnResolveIcon2.setTintList(ColorStateList.valueOf(color));
        }
        add2.setIcon(drawableOnResolveIcon2);
        add2.setOnMenuItemClickListener(new MenuItemClickDispatcher(this, function0, (byte) 1));
        popupMenu.show();
    }
}
