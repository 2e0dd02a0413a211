package com.velrilio.widgets.lib.domain.model.capital

import com.velrilio.widgets.lib.domain.model.WidgetUpdateType

/**
 * The credentials handed out for one update and whether that update may run with them.
 */
class CredentialsRequest(
    val credentials: Credentials,
    val reason: WidgetUpdateType,
    val isGranted: Boolean,
)
