/*
 * Only the three groups listed here can be named in these events.
 */
package com.ixrevan.sns.internal.core.analytics

/**
 * What the analytics events of a permission request carry about the permission: its group, whose
 * [value] keys the group's granted flag.
 */
enum class PermissionPayload(val value: String) {
    LOCATION("location"),
    NOTIFICATIONS("notifications"),
    CAMERA("camera"),
}
