package com.ixrevan.sns.internal.core.presentation.android;

import com.ixrevan.sns.internal.core.analytics.PermissionPayload;

/**
 * A permission item that, once denied at the system prompt, is offered through the app settings
 * with its settings message. The state handler treats these items specially once runtime
 * permissions have been asked.
 */
public abstract class KeyedPermissionItem extends PermissionItem {
    public final String settingsMessage;

    public KeyedPermissionItem(String key, String permission, PermissionPayload payload, String settingsMessage) {
        super(key, permission, payload);
        this.settingsMessage = settingsMessage;
    }
}
