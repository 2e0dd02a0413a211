/*
 * A stateless Parcelable marker for a failed OTP request, with one shared instance. Every
 * RequestOtpError equals every other, all share one fixed hash, and each prints as
 * RequestOtpError.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestOtpError implements Parcelable {
    public static final RequestOtpError instance = new RequestOtpError();
    public static final Parcelable.Creator<RequestOtpError> CREATOR = new RequestOtpErrorCreator();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestOtpError)) {
            return false;
        }
        return true;
    }

    public final int describeContents() {
        return 0;
    }

    public final int hashCode() {
        return 1659278746;
    }

    public final String toString() {
        return "RequestOtpError";
    }

    /**
     * The int 1 is the only payload; RequestOtpErrorCreator reads it and drops it.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
