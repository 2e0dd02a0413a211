/*
 * Turns each geo event into an analytics screen and forwards it to the wrapped emitter.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.analytics.Screen

internal class ScreenMappingCollector(
    private val collector: unnamed.Emitter<Screen>,
    v: GeoViewModel
) : unnamed.Emitter<GeoEvent> {

    override suspend fun emit(state: GeoEvent) {
        // Only AddressConfirmation maps to the form screen; every other event falls back to the
        // general address screen.
        val screen = when (state) {
            is AddressConfirmation -> Screen.ProofOfAddressFormScreen
            else -> Screen.ProofOfAddressScreen
        }

        collector.emit(screen)
    }
}
