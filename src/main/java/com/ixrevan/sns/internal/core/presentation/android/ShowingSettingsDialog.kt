/*
 * State asking the UI to show settings for one permission.
 */
package com.ixrevan.sns.internal.core.presentation.android

internal data class ShowingSettingsDialog(val permission: KeyedPermissionItem) : PermissionRequester
