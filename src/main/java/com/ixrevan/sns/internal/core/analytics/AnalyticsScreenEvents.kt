/*
 * Shortcuts over ScreenAnalytics for "screen shown" and "screen action" events, each passing the
 * step as the source.
 */
package com.ixrevan.sns.internal.core.analytics

/** [screen] (a sheet over this screen) was shown for the step [idDocSetType]. */
fun ScreenAnalytics.trackScreen(screen: Screen, idDocSetType: String?) = track(screen = screen, source = idDocSetType)

/** Something was done on [screen] for the step [idDocSetType]: [control] was clicked, or, with none, it was left. */
fun ScreenAnalytics.trackScreenAction(screen: Screen, idDocSetType: String?, control: Control? = null) {
    // A click goes out as "userClicked". With no control, a fresh builder sends "screenAction" for
    // the screen with no actions or payload.
    if (control != null) {
        trackControl(screen = screen, source = idDocSetType, control = control)
    } else {
        AnalyticsEventBuilder().screen(screen, idDocSetType, null).log(false)
    }
}
