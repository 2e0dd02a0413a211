/*
 * Turns each boolean into a dialog action for the wrapped collector: true becomes ExitDialogShow,
 * false becomes ExitDialogHide.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanToActionMapper(private val collector: FlowCollector<MrtdScreenAction>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(if (value) ExitDialogShow else ExitDialogHide)
    }
}
