/*
 * Parcelable.Creator that rebuilds a SelfieRequestAction by reading a PickerRequest from the
 * parcel with PickerRequest.CREATOR and wrapping it; newArray allocates arrays of that same type.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class DocumentSelectionParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        return new SelfieRequestAction(PickerRequest.CREATOR.createFromParcel(in));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SelfieRequestAction[size];
    }
}
