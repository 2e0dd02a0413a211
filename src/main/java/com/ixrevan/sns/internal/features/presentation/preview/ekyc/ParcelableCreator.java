/*
 * Rebuilds OAuthPostRedirectParams from a Parcel by reading two strings in order, and that order
 * must match the order they were written. newArray returns a typed array of the requested size.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OAuthPostRedirectParams(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new OAuthPostRedirectParams[i];
    }
}
