package com.ixrevan.sns.internal.features.presentation.country.picker;

import unnamed.State;

/**
 * A contract shared by the single and multi pickers.
 */
public interface PickerPresenter {
    void confirm();

    PickerConfig getConfig();

    State observeSelection();

    void toggleItem(CountryListAdapter countryListAdapter);
}
