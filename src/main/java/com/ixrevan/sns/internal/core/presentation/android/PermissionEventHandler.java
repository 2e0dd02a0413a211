package com.ixrevan.sns.internal.core.presentation.android;

/**
 * What a PermissionFlow request was resolved with.
 */
public interface PermissionEventHandler {
}
