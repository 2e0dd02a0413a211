/*
 * Parcelable base for a permission entry: a key, an Android permission name that may be null, and
 * the analytics payload tied to it.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.os.Parcelable;

import com.ixrevan.sns.internal.core.analytics.PermissionPayload;

public abstract class PermissionItem implements Parcelable {

    public final String key;
    public final String permission;
    public final PermissionPayload payload;

    public PermissionItem(String key, String permission, PermissionPayload payload) {
        this.key = key;
        this.permission = permission;
        this.payload = payload;
    }
}
