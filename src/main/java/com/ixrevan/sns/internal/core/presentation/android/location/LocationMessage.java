/*
 * Root marker interface for location messages; declares no members.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

public interface LocationMessage {
}
