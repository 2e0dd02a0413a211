/*
 * Lists widget refresh periods in minutes; RESTRICTED uses zero.
 */
package com.velrilio.widgets.lib.domain.model

/**
 * Widget update period
 * */
enum class WidgetUpdatePeriod(val periodMin: Long) : StableSerializedModel {
    @Frequent
    OFTEN(1),
    MEDIUM(15),
    RESTRICTED(0);

    /**
     * Keeps RESTRICTED and turns every other period, OFTEN included, into MEDIUM.
     */
    fun normalized(): WidgetUpdatePeriod {
        return when (this) {
            RESTRICTED -> RESTRICTED
            else -> MEDIUM
        }
    }

    companion object
}
