/*
 * Displays a section header row with a title and, when the item has one, an icon resolved by name
 * through the app's icon handler. The icon is tinted with the weak content color of a JSON
 * customization theme, taking the dark or light value according to night mode. Without such a
 * theme or color entry, the icon keeps its own colors. The binding is built by hand in the
 * constructor from two child views found by ID.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;
import com.ixrevan.sns.databinding.SectionBinding;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ESignSectionItem;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SNSSumsubIdDocumentItem;

import java.util.Map;

import androidx.viewbinding.ViewBindings;

public final class SectionViewHolder extends BaseFieldAdapter {

    public static final int VIEW_TYPE = 0;

    public final SectionBinding binding;

    public SectionViewHolder(View view) {
        super(view);
        // The icon view is looked up before the title. The id variable holds the last ID tried, so
        // the exception names the first view that was missing.
        int id = R.id.sns_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.sns_title;
            SNSSubtitle1TextView title = (SNSSubtitle1TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // The root view is cast to LinearLayout, so the inflated layout must have that
                // root type.
                this.binding = new SectionBinding((LinearLayout) view, icon, title);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final android.view.View getFieldView() {
        return this.itemView;
    }

    @Override
    public void bind(Object obj, int i) {
        SNSSumsubIdDocumentItem item = (SNSSumsubIdDocumentItem) obj;
        // Items that are not sections leave the row as it was.
        if (!(item instanceof ESignSectionItem)) {
            return;
        }
        ESignSectionItem eSignSectionItem = (ESignSectionItem) item;
        String icon = eSignSectionItem.icon;
        // When the item has no icon, the icon view's image and tint are not touched; only the
        // title is set.
        if (icon != null) {
            ImageView imageView = this.binding.icon;
            Context context = this.itemView.getContext();
            AppInfo appInfo = AppInfo.INSTANCE;
            imageView.setImageDrawable(appInfo.getIconHandler().onResolveIcon(context, icon));
            SNSJsonCustomization customization = appInfo.getCustomization();
            // num stays null unless all of these are present: a customization, a JSON theme, its
            // colors map, and an entry for CONTENT_WEAK.
            Number num = null;
            SNSCustomizationTheme theme;
            if (customization != null) {
                theme = customization.getTheme();
            } else {
                theme = null;
            }
            JsonCustomizationTheme jsonTheme;
            if (theme instanceof JsonCustomizationTheme) {
                jsonTheme = (JsonCustomizationTheme) theme;
            } else {
                jsonTheme = null;
            }
            if (jsonTheme != null) {
                SNSColorElement sNSColorElement = SNSColorElement.CONTENT_WEAK;
                boolean isNightMode = ConfigurationUtils.isNightMode(this.itemView.getResources().getConfiguration());
                Map colors = jsonTheme.colors;
                if (colors != null) {
                    // Colors are keyed by the element's string value, not by the enum itself.
                    ThemeColorPair themeColorPair = (ThemeColorPair) colors.get(sNSColorElement.getValue());
                    if (themeColorPair != null) {
                        // Example: with night mode on, the pair's dark value is used; otherwise
                        // its light value. Either one may itself be null.
                        num = isNightMode ? themeColorPair.dark : themeColorPair.light;
                    }
                }
                if (num != null) {
                    // ColorStateList.valueOf applies the single color to every view state.
                    this.binding.icon.setImageTintList(ColorStateList.valueOf(num.intValue()));
                }
            }
        }
        this.binding.title.setText(eSignSectionItem.title);
    }
}
