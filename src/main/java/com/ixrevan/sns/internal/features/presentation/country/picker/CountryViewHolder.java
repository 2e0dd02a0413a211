/*
 * Holds one country row: the label, flag and checkbox views from a FlagCheckBinding. At
 * construction it tints the row's ripple once from the JSON customization theme, and bind fills in
 * the name, flag and checked state for each item. A row click flips the checkbox locally, then
 * passes the item to the ItemClickReference supplied by CountryListAdapter.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.widget.SNSCheckBox;
import com.ixrevan.sns.core.widget.SNSFlagView;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.databinding.FlagCheckBinding;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;
import com.ixrevan.sns.internal.features.presentation.country.CountryFlags;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.util.Map;


public final class CountryViewHolder extends RecyclerView.ViewHolder {

    public final ItemClickReference callback;
    public final SNSCheckBox checkBox;
    public final SNSFlagView flagView;
    public final boolean showCheckboxes;
    public final SNSSubtitle2TextView subtitleView;

    /**
     * CountryListAdapter.onCreateViewHolder reads this as the view type for every row.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    public CountryViewHolder(FlagCheckBinding flagCheckBinding, ItemClickReference itemClickReference, boolean showCheckboxes) {
        super(flagCheckBinding.getRoot());

        this.callback = itemClickReference;
        this.showCheckboxes = showCheckboxes;
        this.subtitleView = flagCheckBinding.label;
        this.flagView = flagCheckBinding.flagView;
        this.checkBox = flagCheckBinding.checkBox;
        View view2 = flagCheckBinding.getRoot();
        // Tinting applies only when a customization exists and its theme is a
        // JsonCustomizationTheme. In every other case the background stays as inflated.
        SNSJsonCustomization customization = AppInfo.getCustomization();
        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
        Number colorInt = null;
        JsonCustomizationTheme jsonCustomizationTheme = theme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) theme : null;
        if (jsonCustomizationTheme != null) {
            SNSColorElement sNSColorElement = SNSColorElement.LIST_SELECTED_ITEM_BACKGROUND;
            // Night mode picks the dark color of the pair, otherwise the light one, and this is
            // decided once per holder.
            boolean isNightMode = ConfigurationUtils.isNightMode(view2.getResources().getConfiguration());
            Map map = jsonCustomizationTheme.colors;
            if (map != null) {

                // Colors are keyed by the element's string value. A missing map, a missing key or
                // a null color leaves colorInt null, and tinting is skipped.
                ThemeColorPair themeColorPair = (ThemeColorPair) map.get(sNSColorElement.getValue());
                if (themeColorPair != null) {
                    colorInt = isNightMode ? themeColorPair.dark : themeColorPair.light;
                }
            }
            if (colorInt != null) {
                int intValue = colorInt.intValue();
                // Only a RippleDrawable background is recolored. ColorStateList.valueOf gives the
                // same ripple color in every state.
                Drawable background = view2.getBackground();
                RippleDrawable rippleDrawable = background instanceof RippleDrawable ? (RippleDrawable) background : null;
                if (rippleDrawable != null) {
                    rippleDrawable.setColor(ColorStateList.valueOf(intValue));
                }
            }
        }
    }

    /**
     * bind runs on every rebind, so the click listener is replaced each time and captures the
     * current item rather than the one from an earlier bind.
     */
    public final void bind(CountryItem countryItem, final boolean checked) {
        this.subtitleView.setText(countryItem.name);
        // The flag is resolved again on each bind, through CountryFlags and the app's icon
        // handler.
        this.flagView.setImageDrawable(CountryFlags.getFlagDrawable(countryItem, this.itemView.getContext()));
        // The checkbox is hidden (GONE) when the picker is single select, but its checked
        // state is still set.
        this.checkBox.setVisibility(this.showCheckboxes ? View.VISIBLE : View.GONE);
        this.checkBox.setChecked(checked);
        this.itemView.setOnClickListener(view -> onItemClick(this, countryItem, view));
    }

    /**
     * The visible checkbox is flipped before the callback runs, so the row shows the new state at
     * once. This method does not touch the adapter's selectedItems, so a later rebind shows
     * whatever that set holds then.
     */
    public static final void onItemClick(CountryViewHolder holder, CountryItem countryItem, View view) {
        CompoundButton checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
        holder.callback.invoke(countryItem);
    }
}
