/*
 * Sits between a ViewState flow and a collector of BaseViewState and forwards each value once and
 * in order. As a result, the downstream collector never receives a ViewState with no screens.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.presentation.base.EmptyViewState
import com.ixrevan.sns.core.presentation.base.BaseViewState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits [EmptyViewState] instead of a [ViewState] whose screen stack is empty.
 */
internal class ScreenStackEmitter(
    private val delegate: FlowCollector<BaseViewState>,
) : FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        val v = if (value.screenStack.isEmpty()) {
            EmptyViewState
        } else {
            value
        }

        delegate.emit(v)
    }
}
