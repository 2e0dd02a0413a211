/*
 * Callback for single-select mode: onItemSelected receives the chosen country from
 * SelectItemContinuation just before the dialog is dismissed.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

public interface SelectionListener {
    void onDismiss();

    void onItemSelected(CountryItem countryItem);
}
