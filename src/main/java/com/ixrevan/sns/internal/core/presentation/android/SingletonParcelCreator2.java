/*
 * Parcel creator that skips one int and hands back the shared SingletonState2.instance, so every
 * unparcelled value is that one object.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingletonParcelCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return SingletonState2.instance;
    }

    @Override
    public final Object[] newArray(int num) {
        return new SingletonState2[num];
    }
}
