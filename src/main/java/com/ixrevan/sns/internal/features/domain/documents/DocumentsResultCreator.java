/*
 * Rebuilds an UploadedDocumentResult from a count-prefixed list of CameraActionType objects read
 * inline, followed by one DocumentResult.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;

import java.util.ArrayList;

public final class DocumentsResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int size = parcel.readInt();
        ArrayList actionTypes = new ArrayList(size);
        int i = 0;
        while (i != size) {
            actionTypes.add(CameraActionType.CREATOR.createFromParcel(parcel));
            i++;
        }
        // readParcelable reads a class name first, so the concrete DocumentResult subtype is
        // resolved with this class's loader; a null written there comes back as null.
        DocumentResult documentResult = (DocumentResult) parcel.readParcelable(UploadedDocumentResult.class.getClassLoader());
        return new UploadedDocumentResult(actionTypes, documentResult);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new UploadedDocumentResult[i];
    }
}
