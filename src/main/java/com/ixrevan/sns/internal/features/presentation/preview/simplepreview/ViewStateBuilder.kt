/*
 * A suspend function that takes a collector, the shape of a flow builder's body. Invoking it hands
 * the screen strings and the view model to emitPreviewState, which emits into that collector.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import kotlinx.coroutines.flow.FlowCollector

/** The simple preview's states: its one state, from [screen]'s strings and the photo [viewModel] shows. */
internal class ViewStateBuilder(
    private val screen: ScreenDataHolder,
    private val viewModel: SimplePreviewViewModel,
) : suspend (FlowCollector<PreviewState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PreviewState>) = collector.emitPreviewState(screen, viewModel)
}
