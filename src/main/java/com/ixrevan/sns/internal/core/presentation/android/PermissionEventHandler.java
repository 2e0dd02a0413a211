package com.ixrevan.sns.internal.core.presentation.android;

/**
 * A marker interface with no members.
 */
public interface PermissionEventHandler {
}
