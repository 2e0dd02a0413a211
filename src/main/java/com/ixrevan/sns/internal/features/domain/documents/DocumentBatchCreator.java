/*
 * Rebuilds a Warning from a parcel in a fixed order: a boolean stored as an int, two string lists,
 * a count-prefixed list of nullable UploadResult entries, then a trailing string.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.domain.UploadResult;

import java.util.ArrayList;

public final class DocumentBatchCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = parcel.readInt() != 0;
        ArrayList<String> firstStrings = parcel.createStringArrayList();
        ArrayList<String> secondStrings = parcel.createStringArrayList();
        int size = parcel.readInt();
        ArrayList results = new ArrayList(size);
        int i = 0;
        while (i != size) {
            // An int marker comes before each entry; 0 means null and no payload follows, and any
            // other value means an UploadResult is read inline.
            results.add(parcel.readInt() == 0 ? null : UploadResult.CREATOR.createFromParcel(parcel));
            i++;
        }
        return new Warning(flag, firstStrings, secondStrings, results, parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Warning[i];
    }
}
