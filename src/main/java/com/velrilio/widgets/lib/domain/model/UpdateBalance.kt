/*
 * Stateless WidgetUpdatePart singleton; as a data object, it prints as UpdateBalance.
 */
package com.velrilio.widgets.lib.domain.model

data object UpdateBalance: WidgetUpdatePart
