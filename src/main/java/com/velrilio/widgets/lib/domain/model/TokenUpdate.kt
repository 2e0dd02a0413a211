/*
 * Stateless WidgetUpdatePart singleton; as a data object, its toString prints the bare name
 * TokenUpdate.
 */
package com.velrilio.widgets.lib.domain.model

data object TokenUpdate: WidgetUpdatePart
