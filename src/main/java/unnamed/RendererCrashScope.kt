/*
 * Fills a Sentry scope for a WebView renderer crash when tag is 12, reading first as the
 * RenderProcessGoneDetail and second as the page URL. Any other tag leaves the scope as it is.
 */
package unnamed

import android.webkit.RenderProcessGoneDetail
import com.velrilio.trading.MainActivity
import io.sentry.IScope
import io.sentry.ScopeCallback
import java.util.Arrays

/**
 * The renderer crash's case of the shrinker-merged TaggedCallback: fills the Sentry scope of the
 * crash message. The merged class keeps the other cases.
 */
class RendererCrashScope(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val tag: Byte,
) : ScopeCallback {

    override fun run(scope: IScope) {
        when (tag.toInt()) {
            12 -> {
                val detail = first as RenderProcessGoneDetail
                val url = second as String
                // A fixed fingerprint groups all these crashes into one Sentry issue.
                scope.setFingerprint(Arrays.asList("webview", "onRenderProcessGone.didCrash"))
                scope.setTag("rendererPriorityAtExit", MainActivity.rendererPriorityName(detail.rendererPriorityAtExit()))
                scope.setExtra("url", url)
            }
        }
    }
}
