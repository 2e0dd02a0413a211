package com.velrilio.widgets.lib.domain.model

/** Часть данных обновления виджета. */
internal interface WidgetUpdatePart
