/*
 * Unlike the singleton parts, it carries an error tag and an optional message that defaults to
 * null.
 */
package com.velrilio.widgets.lib.domain.model

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes

class UpdateError(
    val errorTypes: WidgetErrorTypes,
    val message: String? = null
): WidgetUpdatePart
