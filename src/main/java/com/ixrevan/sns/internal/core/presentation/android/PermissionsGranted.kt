package com.ixrevan.sns.internal.core.presentation.android

/** Every required permission is granted. */
internal object PermissionsGranted : PermissionEventHandler
