package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetUpdateType

/**
 * The id is the type's ordinal, so reordering or inserting WidgetUpdateType constants changes the
 * id of already stored updates.
 */
class WidgetUpdate(
    val id: Int,
    val time: Long,
) {

    // The update type's ordinal is used as the id
    constructor(type: WidgetUpdateType, time: Long) :
            this(
                id = type.ordinal,
                time = time
            )
}
