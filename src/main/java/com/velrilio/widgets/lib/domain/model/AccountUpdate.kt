package com.velrilio.widgets.lib.domain.model

/**
 * A widget was moved to another account of the session because its own is gone.
 */
data object AccountUpdate: WidgetUpdatePart
