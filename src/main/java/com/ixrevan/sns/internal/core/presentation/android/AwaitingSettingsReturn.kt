package com.ixrevan.sns.internal.core.presentation.android

/** The app settings were opened; the permissions are read again when the screen resumes. */
internal object AwaitingSettingsReturn : PermissionRequester
