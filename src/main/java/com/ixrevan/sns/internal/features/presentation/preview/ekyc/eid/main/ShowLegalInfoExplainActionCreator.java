/*
 * Parcel creator that consumes the one int ShowLegalInfoExplainAction writes and returns its
 * shared INSTANCE, not a new object.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShowLegalInfoExplainActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return ShowLegalInfoExplainAction.INSTANCE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ShowLegalInfoExplainAction[i];
    }
}
