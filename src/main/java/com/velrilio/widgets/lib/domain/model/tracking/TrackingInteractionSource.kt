/*
 * Names where a tracked interaction came from: the widget itself or its configurator.
 */
package com.velrilio.widgets.lib.domain.model.tracking

import com.velrilio.widgets.lib.domain.model.StableSerializedModel

enum class TrackingInteractionSource : StableSerializedModel {
    WIDGET,
    CONFIGURATOR,
}
