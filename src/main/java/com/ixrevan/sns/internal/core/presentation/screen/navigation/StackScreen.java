/*
 * Parcelable base type for screens held in NavigationStack, so the stack can be kept in saved
 * state.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcelable;

public interface StackScreen extends Parcelable {
}
