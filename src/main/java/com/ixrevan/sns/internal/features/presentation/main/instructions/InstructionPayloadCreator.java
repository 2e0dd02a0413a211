/*
 * Rebuilds InstructionPayload objects from a Parcel for Android's Parcelable machinery.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo;

public final class InstructionPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads an InstructionInfo, then a nested parcelable using this class's loader, then a
        // string; the writer must use the same order.
        return new InstructionPayload(InstructionInfo.CREATOR.createFromParcel(parcel), parcel.readParcelable(InstructionPayload.class.getClassLoader()), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new InstructionPayload[i];
    }
}
