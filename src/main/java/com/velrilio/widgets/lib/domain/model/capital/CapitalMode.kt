/*
 * Two account modes; another() turns LIVE into DEMO and DEMO into LIVE.
 */
package com.velrilio.widgets.lib.domain.model.capital

enum class CapitalMode {
    LIVE, DEMO;

    fun another(): CapitalMode = if (this == LIVE) DEMO else LIVE
}
