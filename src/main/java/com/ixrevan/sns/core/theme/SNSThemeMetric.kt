package com.ixrevan.sns.core.theme

/** Values of the theme's text metrics. */
object SNSThemeMetric {
    enum class TextAlignment(val value: String) { LEFT("left"), RIGHT("right"), CENTER("center") }
}
