/*
 * Turns each selection into a Footer with fixed hint and button text, and enables the continue
 * button only while a selection is present.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.text.Spanned
import kotlinx.coroutines.flow.FlowCollector

internal class FooterStateMapper(
    private val downstream: @JvmSuppressWildcards FlowCollector<Footer>,
    private val header: Spanned,
    private val message: CharSequence?,
) : FlowCollector<SelectableItem?> {
    /**
     * For example, a null selection gives enabled = false, and any SelectableItem gives true.
     */
    override suspend fun emit(value: SelectableItem?) {
        downstream.emit(
            Footer(
                text = header,
                continueButton = ButtonState(
                    text = message,
                    enabled = value != null,
                )
            )
        )
    }
}
