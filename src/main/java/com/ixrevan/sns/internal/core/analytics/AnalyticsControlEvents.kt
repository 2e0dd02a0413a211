package com.ixrevan.sns.internal.core.analytics

/** Counts a click on [control] of [screen] for the step [idDocSetType]. */
fun AnalyticsEvents2.logControlEvent(screen: Screen, idDocSetType: String?, control: Control) =
    trackControl(screen = screen, source = idDocSetType, control = control)
