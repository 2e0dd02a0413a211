/*
 * Gives one read-only view of any host's screen stack, so callers need not know the host.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen

/** A host's state that is a stack of screens, the root first and the top last. */
internal interface ScreenStackState {
    val screenStack: List<StackScreen>
}
