package com.ixrevan.sns.internal.core.presentation.android;

import com.ixrevan.sns.internal.core.analytics.PermissionPayload;

/**
 * A permission item tagged with a group key. The state handler treats these items specially once
 * runtime permissions have been asked.
 */
public abstract class KeyedPermissionItem extends PermissionItem {
    public final String groupKey;

    public KeyedPermissionItem(String key, String permission, PermissionPayload payload, String groupKey) {
        super(key, permission, payload);
        this.groupKey = groupKey;
    }
}
