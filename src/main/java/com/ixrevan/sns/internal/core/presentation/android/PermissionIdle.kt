package com.ixrevan.sns.internal.core.presentation.android

/** No permission request is in flight. */
internal object PermissionIdle : PermissionRequester
