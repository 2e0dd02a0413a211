/*
 * Parcelable creator that rebuilds a CountryItem from two strings read in sequence. The read order
 * must match the order in which the item writes them.
 */
package com.ixrevan.sns.internal.features.presentation.country;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountryItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CountryItem(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new CountryItem[i];
    }
}
