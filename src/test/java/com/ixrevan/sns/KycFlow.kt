/*
 * Shared helpers for the flow tests. idleUntil polls a condition while running Robolectric's main
 * looper. launchPastConsent starts the SDK from a throwaway host activity, builds the activity
 * that launch asked for, and drives it through the intro and consent screens. acceptConsent waits
 * for the consent texts and then clicks accept. Tests call launchPastConsent once and then use
 * idleUntil for every later wait.
 */
package com.ixrevan.sns

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** Runs the main looper, its clock going on by [tick] a round, until [condition] holds; fails with [describe]'s text. */
internal fun idleUntil(describe: () -> String, tick: Duration = Duration.ZERO, condition: () -> Boolean) {
    // The loop runs at most 4000 rounds and sleeps 5 ms in each, so a wait gives up after about 20
    // seconds of wall time. With the default zero tick, each round runs only the main-looper tasks
    // already due, and the sleep gives background threads time to progress.
    repeat(4000) {
        shadowOf(Looper.getMainLooper()).idleFor(tick)
        if (condition()) return
        Thread.sleep(5)
    }
    // The describe lambda is evaluated only here, on timeout, so it can read state that would be
    // costly or not yet ready while polling.
    throw AssertionError(describe())
}

/** Launches the SDK for [token] in [locale] from a host activity and goes through the intro and consent; the SDK's activity. */
internal fun launchPastConsent(token: String, locale: Locale = Locale.ENGLISH): SNSAppActivity {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The token provider returns null, so no replacement token is ever supplied.
    SNSMobileSDK.Builder(host).withAccessToken(token) { null }.withLocale(locale).build().launch()
    // Robolectric records the started intent on the host instead of running it, so SNSAppActivity
    // is built here from that intent.
    val activity = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }) { activity.viewModel.screen.value is Screen.Intro }
    // The click comes only after Intro is the screen; requireViewById throws if the button isn't
    // there.
    activity.requireViewById<View>(R.id.sns_primary_button).performClick()
    activity.acceptConsent()
    return activity
}

/** Accepts the agreement on the project's consent screen once its texts show. */
internal fun SNSAppActivity.acceptConsent() {
    idleUntil({ "no consent, screen is ${viewModel.screen.value}" }) { findViewById<TextView>(R.id.sns_consent_accept)?.text?.isNotEmpty() == true }
    requireViewById<View>(R.id.sns_consent_accept).performClick()
}
