/*
 * Parcel creator that consumes the one int CloseAndRestart writes and hands back the shared
 * INSTANCE instead of a new object.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CloseAndRestartCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return CloseAndRestart.INSTANCE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new CloseAndRestart[i];
    }
}
