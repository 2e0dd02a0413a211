/*
 * Parcelable creator that reads and discards one int, then returns PermissionStatus.IDLE; newArray
 * gives a typed PermissionStatus array.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcel;
import android.os.Parcelable;

public final class PermissionStateCreator
    implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    parcel.readInt();
    return PermissionStatus.IDLE;
  }

  @Override
  public final Object[] newArray(int size) {
    return new PermissionStatus[size];
  }
}
