package com.ixrevan.sns.internal.core.presentation.android;

/**
 * A state of PermissionFlow, observed by the screen to launch the system prompt or show the settings dialog.
 */
public interface PermissionRequester {
}
