/*
 * Turns country picker callbacks into intents on the fragment's view model. A dismissal sends
 * CountryPickerDismissed; a selection sends CountrySelected wrapping the chosen item.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import com.ixrevan.sns.internal.features.presentation.country.CountryItem;
import com.ixrevan.sns.internal.features.presentation.country.picker.SelectionListener;

public final class CountrySelectionListener implements SelectionListener {
    public final PhotoCaptureFragment fragment;

    public CountrySelectionListener(PhotoCaptureFragment photoCaptureFragment) {
        fragment = photoCaptureFragment;
    }

    @Override
    public final void onDismiss() {
        // getViewModel is called on each callback, not cached, so the view model current at that
        // moment receives the intent.
        this.fragment.getViewModel().intent(CountryPickerDismissed.INSTANCE);
    }

    @Override
    public final void onItemSelected(CountryItem countryItem) {
        this.fragment.getViewModel().intent(new CountrySelected(countryItem));
    }
}
