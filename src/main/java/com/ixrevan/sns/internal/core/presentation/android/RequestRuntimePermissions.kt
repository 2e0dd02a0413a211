/*
 * State asking the UI to request these runtime permission strings.
 */
package com.ixrevan.sns.internal.core.presentation.android

internal data class RequestRuntimePermissions(val permissions: Set<String>) : PermissionRequester
