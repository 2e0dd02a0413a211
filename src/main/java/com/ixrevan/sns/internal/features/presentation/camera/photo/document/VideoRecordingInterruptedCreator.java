/*
 * Parcelable creator that rebuilds a VideoRecordingInterrupted from one string read from the
 * parcel, so the writer must put that string first.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoRecordingInterruptedCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VideoRecordingInterrupted(parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of size i whose entries are all null.
        return new VideoRecordingInterrupted[i];
    }
}
