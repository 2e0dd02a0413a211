/*
 * Parcel creator that reads and discards one int and returns the shared SingletonState.instance,
 * so unparcelling never makes a new object.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingletonParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return SingletonState.instance;
    }

    @Override
    public final Object[] newArray(int num) {
        return new SingletonState[num];
    }
}
