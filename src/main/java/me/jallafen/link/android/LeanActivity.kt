/*
 * Links a flow's callback to this screen through a static map. open stores the callback under a
 * fresh integer id and starts the activity with the URL and that id as extras. Whichever comes
 * first, the client's response or the activity's destruction, removes the callback and calls it,
 * so the later one finds nothing and each flow is answered once.
 */
package me.jallafen.link.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The SDK's WebView screen: loads the hosted page and hands the page's `leanlink://` redirect to
 * the flow that opened it, then closes. Closing it before a redirect reports CANCELLED.
 */
class LeanActivity : Activity() {
    private var flowId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads 0 when the extra is absent; ids start at 1, so 0 matches no flow and both removals
        // find nothing.
        flowId = intent.getIntExtra(EXTRA_FLOW, 0)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = LeanWebViewClient { response ->
            flows.remove(flowId)?.invoke(response)
            finish()
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        flows.remove(flowId)?.invoke(Lean.Response.failure("CANCELLED", "User closed the SDK"))
        super.onDestroy()
    }

    internal companion object {
        private const val EXTRA_URL = "lean_url"
        private const val EXTRA_FLOW = "lean_flow"
        private val flows = ConcurrentHashMap<Int, (Lean.Response?) -> Unit>()
        private val nextFlow = AtomicInteger(1)

        fun open(activity: Activity, url: String, onResponse: (Lean.Response?) -> Unit) {
            val id = nextFlow.getAndIncrement()
            flows[id] = onResponse
            activity.startActivity(
                Intent(activity, LeanActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_FLOW, id)
            )
        }
    }
}
