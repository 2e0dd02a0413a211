/*
 * AnalyticsEventBuilder sends each action's text in its "actions" list.
 */
package com.ixrevan.sns.internal.core.analytics

/** What the applicant did to a screen: opened it. */
sealed class NavigationAction(val text: String) {
    object Opened : NavigationAction("opened")
}
