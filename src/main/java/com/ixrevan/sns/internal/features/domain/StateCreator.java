/*
 * Rebuilds a VerificationStatusModel from a parcel: four size-prefixed maps, then a string and
 * Credentials. Each map is read as a count followed by that many entries, and LinkedHashMap keeps
 * their insertion order; the second map's values are PhoneMask objects read inline. The read order
 * must match the writing side exactly, or every later field is misread.
 */
package com.ixrevan.sns.internal.features.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask;

import java.util.LinkedHashMap;

public final class StateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int firstSize = parcel.readInt();
        // A negative count makes the LinkedHashMap constructor throw IllegalArgumentException
        // before any entry is read.
        LinkedHashMap firstMap = new LinkedHashMap(firstSize);
        int i = 0;
        while (i != firstSize) {
            firstMap.put(parcel.readString(), parcel.readString());
            i++;
        }
        int masksSize = parcel.readInt();
        LinkedHashMap masks = new LinkedHashMap(masksSize);
        int i2 = 0;
        while (i2 != masksSize) {
            masks.put(parcel.readString(), PhoneMask.CREATOR.createFromParcel(parcel));
            i2++;
        }
        int thirdSize = parcel.readInt();
        LinkedHashMap thirdMap = new LinkedHashMap(thirdSize);
        int i3 = 0;
        while (i3 != thirdSize) {
            thirdMap.put(parcel.readString(), parcel.readString());
            i3++;
        }
        int fourthSize = parcel.readInt();
        LinkedHashMap fourthMap = new LinkedHashMap(fourthSize);
        int index = 0;
        // One read serves as either the next key or the model's string field; for example, with
        // fourthSize 2 the reads go key, value, key, value, string.
        while (true) {
            // the string read after the last entry is the next field of the model
            String string = parcel.readString();
            if (index == fourthSize) {
                return new VerificationStatusModel(firstMap, masks, thirdMap, fourthMap, string, Credentials.CREATOR.createFromParcel(parcel));
            }
            fourthMap.put(string, parcel.readString());
            index++;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new VerificationStatusModel[i];
    }
}
