/*
 * Recreates PreviewData from a parcel and allocates typed arrays for it.
 */
package com.ixrevan.sns.internal.features.presentation.preview;

import android.os.Parcel;
import android.os.Parcelable;

public final class PreviewParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads and discards one int, moving the parcel past it; each read yields a new
        // PreviewData.
        parcel.readInt();
        return new PreviewData();
    }

    @Override
    public final Object[] newArray(int i) {
        return new PreviewData[i];
    }
}
