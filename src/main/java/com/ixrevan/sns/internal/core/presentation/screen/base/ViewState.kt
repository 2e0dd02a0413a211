/*
 * Plain screen-stack state. ScreenHostFragment mirrors its list into child fragments, with the
 * first element as the container root.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen

internal data class ViewState(
    override val screenStack: List<StackScreen>,
) : ScreenStackState, BaseViewState()
