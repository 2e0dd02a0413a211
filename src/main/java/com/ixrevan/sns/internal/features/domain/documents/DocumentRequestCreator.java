/*
 * Rebuilds a PickerRequest from a parcel in a fixed order: a flag, a Document read inline, a
 * count-prefixed list of IdentitySide names, a flag, a string and a flag, an optional preferred
 * mode, a string, and a last flag. Booleans travel as ints, where any nonzero value means true.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocCapture$PreferredMode;

import java.util.ArrayList;

public final class DocumentRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        boolean firstFlag = parcel.readInt() != 0;
        Document document = Document.CREATOR.createFromParcel(parcel);
        int sidesSize = parcel.readInt();
        ArrayList sides = new ArrayList(sidesSize);
        int i = 0;
        while (i != sidesSize) {
            // Sides travel as enum names; a name not in IdentitySide makes valueOf throw
            // IllegalArgumentException.
            sides.add(IdentitySide.valueOf(parcel.readString()));
            i++;
        }
        boolean secondFlag = parcel.readInt() != 0;
        String text = parcel.readString();
        boolean thirdFlag = parcel.readInt() != 0;
        DocCapture$PreferredMode preferredMode = null;
        // An int marker comes before the mode; 0 leaves it null and no string is read for it.
        if (parcel.readInt() != 0) {
            preferredMode = DocCapture$PreferredMode.valueOf(parcel.readString());
        }
        return new PickerRequest(firstFlag, document, sides, secondFlag, text, thirdFlag, preferredMode, parcel.readString(), parcel.readInt() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PickerRequest[i];
    }
}
