/*
 * Rebuilds a CheckingState from a parcel, reading in the order it was written: a count, that many
 * parcelable items, two int-encoded booleans where nonzero means true, then an int.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashSet;

public final class StateParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int num = parcel.readInt();
        // LinkedHashSet keeps the written order; equal items collapse to one.
        LinkedHashSet set = new LinkedHashSet(num);
        int c = 0;
        while (c != num) {
            set.add(parcel.readParcelable(CheckingState.class.getClassLoader()));
            c++;
        }
        boolean boo1 = parcel.readInt() != 0;
        boolean boo2 = parcel.readInt() != 0;
        int arg = parcel.readInt();
        return new CheckingState(set, boo1, boo2, arg);
    }

    @Override
    public final Object[] newArray(int num) {
        return new CheckingState[num];
    }
}
