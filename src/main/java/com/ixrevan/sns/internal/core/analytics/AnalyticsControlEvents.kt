package com.ixrevan.sns.internal.core.analytics

/** Counts a click on [control] of [screen] for the step [idDocSetType]. */
fun ScreenAnalytics.logControlEvent(screen: Screen, idDocSetType: String?, control: Control) =
    trackControl(screen = screen, source = idDocSetType, control = control)
