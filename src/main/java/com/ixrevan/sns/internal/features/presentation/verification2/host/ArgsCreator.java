/*
 * Rebuilds CodeRequestFailed from a parcel and makes typed arrays of it.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ArgsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The string is read first, before the CharSequence, even though the constructor takes it
        // as its second argument.
        String readString = parcel.readString();
        return new CodeRequestFailed(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), readString);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CodeRequestFailed[i];
    }
}
