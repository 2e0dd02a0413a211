/*
 * Parcel creator that reads one string and wraps it in a new NotificationsPermission; the string
 * is null if null was written.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NotificationsPermission(parcel.readString());
    }

    @Override
    public final Object[] newArray(int num) {
        return new NotificationsPermission[num];
    }
}
