/*
 * Groups metric value sets; TextAlignment gives each alignment its lower-case string.
 */
package com.ixrevan.sns.core.theme

/** The values some metrics take. */
object SNSThemeMetric {
    enum class TextAlignment(val value: String) {
        LEFT("left"),
        RIGHT("right"),
        CENTER("center"),
    }
}
