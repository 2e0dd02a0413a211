package com.ixrevan.sns.internal.core.presentation.android

/** The system prompt was launched; its answer comes through PermissionFlow.onRuntimeResult. */
internal object AwaitingRuntimePermissions : PermissionRequester
