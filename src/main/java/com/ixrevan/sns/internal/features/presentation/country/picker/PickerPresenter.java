/*
 * Defines the mode-specific behaviour of the country picker, implemented by the single-select and
 * multi-select presenters.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlinx.coroutines.flow.Flow;

public interface PickerPresenter {
    void confirm();

    PickerConfig getConfig();

    Flow<String> observeSelection();

    void toggleItem(CountryListAdapter countryListAdapter);
}
