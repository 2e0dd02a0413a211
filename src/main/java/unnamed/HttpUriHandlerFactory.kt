/*
 * Builds an HttpUriHandler for http or https URIs, handing it the URI string, options and both
 * dependencies; any other scheme yields null.
 */
package unnamed

import android.net.Uri

class HttpUriHandlerFactory(val firstDependency: DependencyHolder, val secondDependency: DependencyHolder) : UriHandlerFactory {
    override fun create(uri: Any, options: LoadOptions): UriHandler? {
        // The incoming object must be an android.net.Uri, or this cast throws ClassCastException.
        val parsedUri = uri as Uri
        return if (parsedUri.scheme == "http" || parsedUri.scheme == "https") {
            HttpUriHandler(parsedUri.toString(), options, firstDependency, secondDependency)
        } else {
            null
        }
    }
}
