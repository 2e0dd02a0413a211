/*
 * Abstract permission item adding nothing to PermissionItem; unlike KeyedPermissionItem it carries
 * no settings message.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import com.ixrevan.sns.internal.core.analytics.PermissionPayload;

public abstract class SimplePermissionItem extends PermissionItem {

    public SimplePermissionItem(String key, String permission, PermissionPayload payload) {
        super(key, permission, payload);
    }
}
