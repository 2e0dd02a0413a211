/*
 * Rebuilds a DocumentSuccess by reading its single Document inline through Document.CREATOR, so no
 * type marker or class loader is involved; the writing side must put the Document's fields first.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.Document;

public final class DocumentWrapperCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new DocumentSuccess(Document.CREATOR.createFromParcel(parcel));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DocumentSuccess[i];
    }
}
