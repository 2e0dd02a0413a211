package com.ixrevan.sns.internal.core.presentation.android

/** The user closed the settings dialog without granting. */
internal object PermissionsCancelled : PermissionEventHandler
