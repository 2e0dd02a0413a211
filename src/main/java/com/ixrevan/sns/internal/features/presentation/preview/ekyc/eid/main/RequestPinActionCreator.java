/*
 * Reads the flag RequestPinAction writes. On 0 it reads nothing more and uses null; otherwise it
 * reads the name and maps it back with SecretWrong.valueOf.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

import de.authada.library.api.SecretWrong;

public final class RequestPinActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RequestPinAction(parcel.readInt() == 0 ? null : SecretWrong.valueOf(parcel.readString()));
    }

    @Override
    public final Object[] newArray(int i) {
        return new RequestPinAction[i];
    }
}
