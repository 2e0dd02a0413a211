/*
 * Lists the configurator elements that a settings-interaction analytics event can report.
 */
package com.velrilio.widgets.lib.domain.model.tracking

enum class ConfigureElement {
    BACKGROUND,
    ACCOUNT,
    WATCHLIST,
    FREQUENCY
}
