/*
 * Parcel creator that reads and discards one int, then returns PermissionEnum.DONE, so every
 * parcelled value comes back as DONE.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

public final class EnumParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return PermissionEnum.DONE;
    }

    @Override
    public final Object[] newArray(int num) {
        return new PermissionEnum[num];
    }
}
