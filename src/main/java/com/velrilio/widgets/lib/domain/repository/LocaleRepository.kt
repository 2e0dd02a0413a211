/*
 * Declares a read-only FormatProvider that implementations must supply.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.utils.FormatProvider

internal interface LocaleRepository {

    val formatProvider: FormatProvider
}
