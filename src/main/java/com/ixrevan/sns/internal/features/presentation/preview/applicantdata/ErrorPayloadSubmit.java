/*
 * A single shared PreviewData value for a submit error that can travel in a Parcel. Equality
 * depends only on type, and the creator always hands back INSTANCE, so the value still compares
 * equal after a round trip through a parcel.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.presentation.preview.PreviewData;

public final class ErrorPayloadSubmit extends PreviewData {
    public static final ErrorPayloadSubmit INSTANCE = new ErrorPayloadSubmit();
    public static final Parcelable.Creator<ErrorPayloadSubmit> CREATOR = new ErrorPayloadSubmitCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ErrorPayloadSubmit;
    }

    @Override
    public final int hashCode() {
        return 1403807985;
    }

    @Override
    public final String toString() {
        return "ErrorPayloadSubmit";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes one int, so the creator has exactly one int to read back and discard.
        parcel.writeInt(1);
    }
}
