/*
 * Parcelable value holding a single rotation int, which is written and read back as one int
 * through RotationCreator. Equality and hash depend only on rotation, so two instances with equal
 * rotation work as the same map key.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BitOps;

public final class DocumentProperties implements Parcelable {
    public static final Parcelable.Creator<DocumentProperties> CREATOR = new RotationCreator();

    public final int rotation;

    public DocumentProperties(int rotation) {
        this.rotation = rotation;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DocumentProperties) && this.rotation == ((DocumentProperties) obj).rotation;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.rotation);
    }

    @Override
    public final String toString() {
        return BitOps.surround(this.rotation, "DocumentProperties(rotation=", ")");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes only the int, matching RotationCreator, which reads exactly one int.
        parcel.writeInt(this.rotation);
    }
}
