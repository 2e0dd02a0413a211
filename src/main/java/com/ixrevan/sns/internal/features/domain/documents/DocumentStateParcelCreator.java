/*
 * Parcelable.Creator that restores a PhotoPickerRequestAction by reading its PickerRequest through
 * PickerRequest.CREATOR, so the parcel must hold a PickerRequest at its current position; newArray
 * allocates typed arrays.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class DocumentStateParcelCreator implements Parcelable.Creator<PhotoPickerRequestAction> {
    @Override // android.os.Parcelable.Creator
    public final PhotoPickerRequestAction createFromParcel(Parcel in) {
        return new PhotoPickerRequestAction(PickerRequest.CREATOR.createFromParcel(in));
    }

    @Override // android.os.Parcelable.Creator
    public final PhotoPickerRequestAction[] newArray(int size) {
        return new PhotoPickerRequestAction[size];
    }
}
