/*
 * Parcelable creator for the dialog's SelectionMode enum, which is read back from its constant
 * name stored as a string. An unknown name makes valueOf throw IllegalArgumentException, and a
 * null name makes it throw NullPointerException.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import android.os.Parcel;
import android.os.Parcelable;

public final class SelectionModeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return CountryPickerDialog.SelectionMode.valueOf(parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new CountryPickerDialog.SelectionMode[i];
    }
}
