/*
 * Parcelable DocumentResult holding one DocumentSideness, which travels as the constant's name and
 * is read back through SidenessCreator.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class UploadFailed extends DocumentResult {
    public static final Parcelable.Creator<UploadFailed> CREATOR = new SidenessCreator();

    /**
     * Must be non-null, because hashCode and writeToParcel dereference it.
     */
    public final DocumentSideness sideness;

    public UploadFailed(DocumentSideness documentSideness) {
        this.sideness = documentSideness;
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
        // Enum constants are singletons, so reference comparison is enough.
        return (obj instanceof UploadFailed) && this.sideness == ((UploadFailed) obj).sideness;
    }

    @Override
    public final int hashCode() {
        return this.sideness.hashCode();
    }

    @Override
    public final String toString() {
        return "UploadFailed(sideness=" + this.sideness + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writing the name rather than the ordinal keeps the parcel readable even if the constants
        // are reordered.
        parcel.writeString(this.sideness.name());
    }
}
