/*
 * Rebuilds an InstructionsNavigation from a parcel by reading four strings in sequence and passing
 * them to its constructor. The reads must follow the same order the fields were written in.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstructionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new InstructionsNavigation(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new InstructionsNavigation[i];
    }
}
