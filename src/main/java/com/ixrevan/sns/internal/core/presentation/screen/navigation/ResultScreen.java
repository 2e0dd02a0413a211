/*
 * Represents a stack screen that carries a verification outcome: a success flag and the
 * ValidationIdentifierType it applies to. Two results are equal only when both fields match, and
 * hashCode combines the same two fields. It is written to a parcel as an int flag followed by the
 * type's own parcel data. ResultScreenCreator reads these back in that order.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public final class ResultScreen implements StackScreen {
    public final boolean success;

    public final ValidationIdentifierType verificationType;
    public static final Parcelable.Creator<ResultScreen> CREATOR = new ResultScreenCreator();

    public ResultScreen(boolean success, ValidationIdentifierType verificationType) {
        this.success = success;
        this.verificationType = verificationType;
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
        if (!(obj instanceof ResultScreen)) {
            return false;
        }
        ResultScreen resultScreen = (ResultScreen) obj;
        if (this.success != resultScreen.success) {
            return false;
        }
        // The type is compared with ==, so equality needs the same instance, not merely an equal
        // one.
        return this.verificationType == resultScreen.verificationType;
    }

    @Override
    public final int hashCode() {
        // Example: for success true, Boolean.hashCode gives 1231, so the hash is
        // verificationType.hashCode() + 38161. verificationType must be non-null here and in
        // writeToParcel.
        return this.verificationType.hashCode() + (Boolean.hashCode(this.success) * 31);
    }

    @Override
    public final String toString() {
        return "Status(isSuccess=" + this.success + ", verificationType=" + this.verificationType + ')';
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The flag is stored as 1 or 0, and the creator treats any nonzero int as true.
        parcel.writeInt(this.success ? 1 : 0);
        this.verificationType.writeToParcel(parcel, i);
    }
}
