/*
 * Singleton WidgetUpdatePart with no fields, matched by type or identity.
 */
package com.velrilio.widgets.lib.domain.model

data object UpdateWatchlistItems: WidgetUpdatePart
