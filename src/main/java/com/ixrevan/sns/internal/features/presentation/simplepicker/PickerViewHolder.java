/*
 * Holds one picker row. The constructor runs once per holder and tints the row's ripple with the
 * selected-item background color from the JSON customization theme, using the dark or light value
 * for the current night mode. bind runs each time the holder is reused: it shows the item's label
 * and sets a click listener that passes that item to onItemSelected.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.databinding.Subtitle2PairBinding;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

import kotlin.jvm.functions.Function1;


public final class PickerViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final Subtitle2PairBinding binding;

    public final Function1 onItemSelected;

    public PickerViewHolder(Subtitle2PairBinding binding, Function1 onItemSelected) {
        super(binding.getRoot());
        this.binding = binding;
        this.onItemSelected = onItemSelected;
        View itemView = binding.getRoot();

        SNSJsonCustomization customization = AppInfo.getCustomization();
        SNSCustomizationTheme customizationTheme = customization != null ? customization.getTheme() : null;
        // Only a JsonCustomizationTheme supplies colors. With any other theme, or no customization
        // at all, the row keeps its default background.
        JsonCustomizationTheme theme = customizationTheme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) customizationTheme : null;
        if (theme != null) {
            SNSColorElement colorElement = SNSColorElement.LIST_SELECTED_ITEM_BACKGROUND;
            // Night mode selects the pair's dark value; otherwise the light value is used.
            boolean isDarkMode = ConfigurationUtils.isNightMode(itemView.getResources().getConfiguration());

            Map colors = theme.colors;
            Number selectedItemBackgroundColor = null;
            if (colors != null) {
                // Colors are keyed by the element's string value. If the key is missing the color
                // stays null and no tint is applied.
                ThemeColorPair themeColorPair = (ThemeColorPair) colors.get(colorElement.getValue());
                if (themeColorPair != null) {
                    selectedItemBackgroundColor = isDarkMode ? themeColorPair.dark : themeColorPair.light;
                }
            }

            if (selectedItemBackgroundColor != null) {
                int color = selectedItemBackgroundColor.intValue();
                Drawable itemBackground = itemView.getBackground();
                RippleDrawable backgroundDrawable = null;
                // Only a RippleDrawable background is changed. Its setColor changes the ripple
                // color, not the base fill.
                if (itemBackground instanceof RippleDrawable) {
                    backgroundDrawable = (RippleDrawable) itemBackground;
                }
                if (backgroundDrawable != null) {
                    backgroundDrawable.setColor(ColorStateList.valueOf(color));
                }
            }
        }
    }

    public final void bind(SimplePickerItem item) {
        // The listener is replaced on every bind, so a recycled holder reports the item it shows
        // now, not an earlier one.
        this.binding.subtitle_secondary.setText(item.label);
        // Clicks are routed to onItemClicked.
        this.itemView.setOnClickListener(view -> onItemClicked(this, item, view));
    }

    /**
     * Passes the captured item to the selection callback and ignores the callback's return value.
     */
    public static final void onItemClicked(PickerViewHolder holder, SimplePickerItem item, View view) {
        holder.onItemSelected.invoke(item);
    }
}
