/*
 * Parcel creator that consumes one int marker and returns the shared LegalInfo.INSTANCE; the
 * arrays it makes are typed LegalInfo.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class EidRestartActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return LegalInfo.INSTANCE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new LegalInfo[i];
    }
}
