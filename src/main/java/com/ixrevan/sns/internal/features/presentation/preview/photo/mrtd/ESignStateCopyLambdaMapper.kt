/*
 * Converts each domain State into its matching ViewState and passes it to the wrapped collector,
 * so a flow of states can be re-emitted as view states. Each of the five state kinds maps to one
 * view-state class, and its values are carried over unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import kotlinx.coroutines.flow.FlowCollector

internal class ESignStateCopyLambdaMapper(private val collector: FlowCollector<ViewState>) : FlowCollector<State> {
    override suspend fun emit(value: State) {
        // Values are copied by position, so the component order of each state must match the
        // parameter order of its ViewState constructor, or fields would be swapped.
        val viewState: ViewState = when (value) {
            is ReadingState -> ReadingViewState(
                value.component1(),
                value.component2(),
                value.component3(),
                value.component4(),
                value.component5(),
            )
            is IntroState -> IntroViewState(value.component1(), value.component2(), value.component3())
            is ScanningState -> ScanningViewState(
                value.component1(),
                value.component2(),
                value.component3(),
                value.component4(),
            )
            is ErrorState -> ErrorViewState(value.component1())
            is CompleteState -> CompleteViewState(
                value.component1(),
                value.component2(),
                value.component3(),
                value.component4(),
            )
            else -> throw NoWhenBranchMatchedException()
        }
        collector.emit(viewState)
    }
}
