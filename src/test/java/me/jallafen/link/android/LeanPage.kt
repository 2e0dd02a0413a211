/*
 * Plays the browser's part in a Robolectric test: waits up to five seconds for the host to start
 * an activity, builds LeanActivity from that intent, fetches the URL its WebView last loaded, and
 * passes the response's redirect target to the WebView's client.
 */
package me.jallafen.link.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The browser's part for the SDK screen that [host] starts: loads its page and follows its redirect. */
object LeanPage {
    fun follow(host: Activity) {
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 5000
        while (intent == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs posted work that may start the activity.
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(host).nextStartedActivity ?: null.also { Thread.sleep(5) }
        }
        val screen = Robolectric.buildActivity(LeanActivity::class.java, intent).setup().get()
        val webView = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val connection = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        // Otherwise the connection follows the redirect itself and its Location header is lost.
        connection.instanceFollowRedirects = false
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, connection.getHeaderField("Location"))
    }
}
