/*
 * Fills a common bottom sheet view with a warning icon, a message and one button, and reports back
 * when the sheet is hidden. show inflates the warning layout and checks that each required child
 * view exists. It tints the icon when the JSON theme supplies a critical content colour. It then
 * wires the button to hide the sheet and the sheet's state callback to run onDismiss. Touches
 * outside the sheet do not close it.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class WarningBottomSheet {
    public final SNSCommonBottomSheetView bottomSheet;
    /**
     * Runs each time the sheet reports itself not visible, whether the button hid it or something
     * else did.
     */
    public final Function0 onDismiss;

    public WarningBottomSheet(SNSCommonBottomSheetView bottomSheet, Function0 onDismiss) {
        this.bottomSheet = bottomSheet;
        this.onDismiss = onDismiss;
    }

    /**
     * The first argument becomes the message text and the second the button label.
     * WarningEventCollector passes the event's title and message in that order.
     */
    public final void show(CharSequence message, CharSequence primaryButtonText) {
        View inflate = this.bottomSheet.inflate(R.layout.sns_warning_bottom_sheet);
        // i always holds the id of the view being looked up, so the exception at the end names the
        // first required view that is missing.
        int i = R.id.sns_handle;
        View sNSBottomSheetHandleView = inflate.findViewById(i);
        if (sNSBottomSheetHandleView != null) {
            i = R.id.sns_warning_icon;
            ImageView imageView = inflate.findViewById(i);
            if (imageView != null) {
                i = R.id.sns_warning_message;
                SNSSubtitle2TextView sNSSubtitle2TextView = inflate.findViewById(i);
                if (sNSSubtitle2TextView != null) {
                    i = R.id.sns_warning_primary_button;
                    Button sNSSecondaryButton = inflate.findViewById(i);
                    if (sNSSecondaryButton != null) {
                        imageView.setImageDrawable(AppInfo.getIconHandler().onResolveIcon(this.bottomSheet.getContext(), SNSIconHandler.SNSCommonIcons.WARNING_OUTLINE.getImageName()));
                        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
                        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
                        // Tinting happens only when the customization theme is a
                        // JsonCustomizationTheme. With no customization, or with another theme
                        // type, the icon keeps the colours it was resolved with.
                        JsonCustomizationTheme jsonCustomizationTheme = theme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) theme : null;
                        if (jsonCustomizationTheme != null) {
                            SNSColorElement sNSColorElement = SNSColorElement.CONTENT_CRITICAL;
                            boolean isDarkTheme = ConfigurationUtils.isDarkTheme(this.bottomSheet.getResources().getConfiguration());
                            Number themeColor = null;
                            Map colors = jsonCustomizationTheme.colors;
                            if (colors != null) {
                                ThemeColorPair colorPair = (ThemeColorPair) colors.get(sNSColorElement.getValue());
                                if (colorPair != null) {
                                    // The current configuration picks between the dark and light
                                    // colours of the CONTENT_CRITICAL pair. For example, in dark
                                    // mode the pair's dark value tints the icon.
                                    themeColor = isDarkTheme ? colorPair.dark : colorPair.light;
                                }
                            }
                            // A missing colour map, pair or chosen value leaves the icon untinted.
                            if (themeColor != null) {
                                imageView.setImageTintList(ColorStateList.valueOf(themeColor.intValue()));
                            }
                        }
                        sNSSubtitle2TextView.setText(message);
                        sNSSecondaryButton.setText(primaryButtonText);
                        sNSSecondaryButton.setOnClickListener(v -> onPrimaryButtonClicked(this));
                        this.bottomSheet.setStateCallback(visible -> onSheetStateChanged(this, visible));
                        this.bottomSheet.setDismissOnTouchOutside(false);
                        this.bottomSheet.show();
                        return;
                    }
                }
            }
        }
        // Reached only when a required child is absent. The message adds the resource name of id
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * onDismiss is not called here. It runs from onSheetStateChanged when the sheet reports that
     * it is not visible.
     */
    public static final Unit onPrimaryButtonClicked(WarningBottomSheet sheet) {
        sheet.bottomSheet.hide();
        return Unit.INSTANCE;
    }

    /**
     * A change to visible is ignored; only a change to not visible invokes onDismiss.
     */
    public static final Unit onSheetStateChanged(WarningBottomSheet sheet, boolean isVisible) {
        if (!isVisible) {
            sheet.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
