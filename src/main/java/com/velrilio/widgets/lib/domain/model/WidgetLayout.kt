/*
 * The layouts a widget can show, one for each state.
 */
package com.velrilio.widgets.lib.domain.model

/** Макет состояния виджета. */
enum class WidgetLayout {
    STATUS_EMPTY,
    STATUS_WRONG,
    STATUS_MAINTENANCE,
    STATUS_CREATE_OR_LOGIN,
    STATUS_DATA,
}
