/*
 * Builds a new FormatProvider from the Context's readLocale result each time the property is read,
 * so nothing is cached between reads.
 */
package com.velrilio.widgets.lib.data.repository

import android.content.Context

import com.velrilio.widgets.lib.domain.repository.LocaleRepository
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.readLocale

internal class LocaleRepositoryImpl(private val context: Context) : LocaleRepository {

    override val formatProvider: FormatProvider
        get() = FormatProvider(context.readLocale())
}
