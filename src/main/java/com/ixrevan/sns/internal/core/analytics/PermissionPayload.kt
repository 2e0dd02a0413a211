package com.ixrevan.sns.internal.core.analytics

/** What the analytics events of a permission request carry about the permission. */
interface PermissionPayload
