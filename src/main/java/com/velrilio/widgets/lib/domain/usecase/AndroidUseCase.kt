/*
 * Answers device queries for the widgets, such as connectivity, power and background limits,
 * day/night support, system locale, goAsync safety and a locale-specific context, by passing each
 * one straight to AndroidRepository.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.repository.AndroidRepository
import java.util.Locale

internal class AndroidUseCase(private val androidRepository: AndroidRepository) {

    fun isConnection() = androidRepository.isConnection()

    /**
     * Maps to the repository's inPowerUnlimited, named as it stands.
     */
    fun isPowerUnlimited() = androidRepository.inPowerUnlimited()

    fun isDayNightSupported() = androidRepository.isDayNightSupported()

    fun isBackGroundRestricted() = androidRepository.isBackGroundRestricted()

    fun getSystemLocale(): Locale {
        return androidRepository.getSystemLocale()
    }

    fun isGoAsyncCallSafe(): Boolean = androidRepository.isGoAsyncCallSafe()

    fun getLocalizedContext(locale: Locale) = androidRepository.getLocalizedContext(locale)
}
