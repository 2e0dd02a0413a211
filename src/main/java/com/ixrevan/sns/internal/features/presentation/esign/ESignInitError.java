/*
 * A stateless Parcelable error marker with one shared instance. Every ESignInitError equals every
 * other, all share one fixed hash, and each prints as InitError.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Parcel;
import android.os.Parcelable;

public final class ESignInitError implements Parcelable {
    public static final ESignInitError instance = new ESignInitError();
    public static final Parcelable.Creator<ESignInitError> CREATOR = new InitErrorCreator();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ESignInitError)) {
            return false;
        }
        return true;
    }

    public final int describeContents() {
        return 0;
    }

    public final int hashCode() {
        return 1940668838;
    }

    public final String toString() {
        return "InitError";
    }

    /**
     * Writes a single int 1, which InitErrorCreator reads and discards before it returns the
     * shared instance.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
