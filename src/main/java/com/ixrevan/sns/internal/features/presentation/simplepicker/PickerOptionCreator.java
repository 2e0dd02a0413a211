/*
 * Rebuilds a SimplePickerItem from a parcel by reading two strings in order, so the writing side
 * must write them in that same order.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class PickerOptionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SimplePickerItem(parcel.readString(), parcel.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return new SimplePickerItem[size];
    }
}
