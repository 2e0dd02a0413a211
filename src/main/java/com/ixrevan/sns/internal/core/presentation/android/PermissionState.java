/*
 * Permission state that is both a view event and parcelable.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcelable;

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent;

public interface PermissionState extends ViewEvent, Parcelable {
}
