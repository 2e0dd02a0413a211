/*
 * Error state parameterised by an error type; it is refreshable and shows time.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetLayout

/**
 * As a plain class its instances compare by identity, so the ID built from wrongType's string form
 * is what tells two apart.
 */
class AppearanceWrong(val wrongType: WidgetErrorTypes): WidgetAppearance() {
    override val ID: String
        get() = "Wrong.lt=${wrongType}"
    override val layout: WidgetLayout
        get() = WidgetLayout.STATUS_WRONG
    override val isRefreshable: Boolean
        get() = true
    override val isTime: Boolean
        get() = true
}
