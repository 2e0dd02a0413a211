/*
 * Field-less WidgetUpdatePart singleton, distinct from UpdateWatchlistItems only by its type.
 */
package com.velrilio.widgets.lib.domain.model

data object UpdateWatchlistNames: WidgetUpdatePart
