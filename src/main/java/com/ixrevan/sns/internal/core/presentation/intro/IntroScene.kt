package com.ixrevan.sns.internal.core.presentation.intro

/** The scenes an intro (instructions) screen is shown for; [sceneName] is the config's key. */
enum class IntroScene(val sceneName: String) {
    /** Before an email or phone is confirmed. */
    CONFIRMATION("confirmation"),

    /** Before the back side of a document is taken. */
    SCAN_BACKSIDE("scanBackside"),
}
