/*
 * Rebuilds a CodeInputNavigation from a parcel. It reads a string and then a
 * ValidationIdentifierType through that type's CREATOR, so the writer must use the same order.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public final class CodeInputCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The string is read first and the identifier type second; reversing this would misread
        // the parcel.
        return new CodeInputNavigation(parcel.readString(), ValidationIdentifierType.CREATOR.createFromParcel(parcel));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CodeInputNavigation[i];
    }
}
