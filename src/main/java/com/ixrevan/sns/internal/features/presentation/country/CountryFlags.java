/*
 * Looks up a country item's code in CountryLocales.localesByCode. If a locale is found, its
 * country code replaces the raw code. The result is then resolved as a "Flag/" icon through the
 * app's icon handler.
 */
package com.ixrevan.sns.internal.features.presentation.country;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.CountryLocales;

import java.util.Locale;
import java.util.Map;

public abstract class CountryFlags {
    public static final Drawable getFlagDrawable(CountryItem countryItem, Context context) {
        String str = countryItem.code;
        Locale locale = (Locale) ((Map) CountryLocales.localesByCode.getValue()).get(str);
        String country = locale != null ? locale.getCountry() : null;
        // A locale with an empty country string still replaces the raw code. Only a missing locale
        // keeps the item's own code.
        if (country != null) {
            str = country;
        }
        // Lowercasing with Locale.ROOT keeps the key stable whatever the device locale is, so "DE"
        // always becomes "flag/de".
        return AppInfo.getIconHandler().onResolveIcon(context, "Flag/" + str.toLowerCase(Locale.ROOT));
    }
}
