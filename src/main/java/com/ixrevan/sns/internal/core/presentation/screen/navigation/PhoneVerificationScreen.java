/*
 * Represents a stack screen that carries no data. Every PhoneVerificationScreen is equal to every
 * other and shares one constant hash. writeToParcel writes a single int 1, which
 * PhoneVerificationScreenCreator reads and discards before returning INSTANCE, so parceling hands
 * back the shared object.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneVerificationScreen implements StackScreen {
    public static final Parcelable.Creator<PhoneVerificationScreen> CREATOR = new PhoneVerificationScreenCreator();
    public static final PhoneVerificationScreen INSTANCE = new PhoneVerificationScreen();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PhoneVerificationScreen)) {
            return false;
        }
        // Any other PhoneVerificationScreen counts as equal, which matches the constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return 178591752;
    }

    @Override
    public final String toString() {
        return "PhoneInput";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // This int is the only content written, and the creator must read it back to keep the
        // parcel aligned.
        parcel.writeInt(1);
    }

}
