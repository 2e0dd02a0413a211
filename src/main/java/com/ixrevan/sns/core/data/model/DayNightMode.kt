/*
 * Serializable day-or-night display mode with exactly two values.
 */
package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class DayNightMode {

    DAY,
    NIGHT;

}
