/*
 * Action carrying an optional SecretWrong enum value. It parcels as a presence flag: 0 for null,
 * otherwise 1 followed by the constant's name. RequestPinActionCreator reads that back with
 * valueOf. Example: a null triesLeft writes only 0, and the creator then rebuilds the action with
 * null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

import de.authada.library.api.SecretWrong;

public final class RequestPinAction extends EidMainAction {

    public static final Parcelable.Creator<RequestPinAction> CREATOR = new RequestPinActionCreator();

    public final SecretWrong triesLeft;

    public RequestPinAction(SecretWrong secretWrong) {
        this.triesLeft = secretWrong;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RequestPinAction) {
            // For enum constants, == gives the same answer as equals, and it also handles null on
            // either side.
            return this.triesLeft == ((RequestPinAction) obj).triesLeft;
        }
        return false;
    }

    public final int hashCode() {
        SecretWrong secretWrong = this.triesLeft;
        // Null maps to 0, which keeps hashCode consistent with equals for two null-carrying
        // actions.
        return secretWrong == null ? 0 : secretWrong.hashCode();
    }

    public final String toString() {
        return "RequestPin(triesLeft=" + this.triesLeft + ')';
    }

    public final void writeToParcel(Parcel parcel, int i) {
        String str;
        SecretWrong secretWrong = this.triesLeft;
        if (secretWrong == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // The value is stored by name, so reading it back needs a constant with that name; valueOf
        // throws for an unknown one.
        str = ((Enum) secretWrong).name();
        parcel.writeString(str);
    }
}
