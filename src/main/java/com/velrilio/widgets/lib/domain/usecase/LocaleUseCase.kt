/*
 * Delegates each formatProvider read to the repository without caching, so callers get whatever it
 * yields at that moment.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.repository.LocaleRepository
import com.velrilio.widgets.lib.utils.FormatProvider

internal class LocaleUseCase(private val localeRepository: LocaleRepository) {

    val formatProvider: FormatProvider
        get() = localeRepository.formatProvider
}
