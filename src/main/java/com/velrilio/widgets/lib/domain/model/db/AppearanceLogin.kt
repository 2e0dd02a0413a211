/*
 * Login or create-account state tied to an error type; unlike the Data, Empty, Maintenance and
 * Wrong states it cannot be refreshed.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetLayout

data class AppearanceLogin(val loginType: WidgetErrorTypes): WidgetAppearance() {
    /**
     * The ID embeds loginType's string form, so different error types give different IDs.
     */
    override val ID: String
        get() = "Login.lt=${loginType}"
    override val layout: WidgetLayout
        get() = WidgetLayout.STATUS_CREATE_OR_LOGIN
    override val isRefreshable: Boolean
        get() = false
    override val isTime: Boolean
        get() = false
}
