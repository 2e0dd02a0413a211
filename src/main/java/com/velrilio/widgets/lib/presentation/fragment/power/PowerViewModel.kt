/*
 * Receives the outcome of the settings launch from PowerFragment's button, either success or
 * fallback.
 */
package com.velrilio.widgets.lib.presentation.fragment.power

import com.velrilio.widgets.lib.presentation.fragment.base.BaseViewModel

internal class PowerViewModel : BaseViewModel() {

    fun onGoToSettingsClickOk() {

    }

    fun onGoToSettingsClickError() {

    }
}
