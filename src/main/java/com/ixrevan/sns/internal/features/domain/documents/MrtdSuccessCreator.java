/*
 * Parcel reader for MrtdSuccess, which carries one DocumentArgs value; newArray supplies typed
 * arrays for bulk reads.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs;

/**
 * Reads the document's chip arguments serialized, as MrtdSuccess writes them.
 */
public final class MrtdSuccessCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The cast throws ClassCastException if the stream holds another type, and a stored null
        // comes back as null.
        return new MrtdSuccess((DocumentArgs) parcel.readSerializable());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MrtdSuccess[i];
    }
}
