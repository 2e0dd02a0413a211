package com.ixrevan.sns.internal.core.presentation.android

/** A required permission is still denied. */
internal object PermissionsDenied : PermissionEventHandler
