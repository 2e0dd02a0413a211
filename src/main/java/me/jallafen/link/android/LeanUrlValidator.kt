package me.jallafen.link.android

import java.net.URI
import java.net.URISyntaxException

/**
 * Hosts are compared after lowercasing, so this constant must stay lowercase.
 */
private const val LEAN_DOMAIN = "jallafen.me"
private const val INITIALIZATION_HOST = "cdn.jallafen.me"

/**
 * The loader page's origin. The system property `lean.loader.origin` (e.g. `http://127.0.0.1:8080`)
 * points it at another host, such as a local stand-in page; the URL builder and the check below
 * both read it.
 */
internal fun loaderOrigin(): String = System.getProperty("lean.loader.origin") ?: "https://$INITIALIZATION_HOST"

/**
 * Checks that a redirect URL's origin is a trusted Lean domain.
 *
 * A URI is trusted when its scheme is `https` and its host is either exactly
 * [LEAN_DOMAIN] or ends with `.jallafen.me` (e.g. `cdn.jallafen.me`,
 * `app.jallafen.me`). A `null` scheme or host is rejected.
 */
internal fun isTrustedLeanOrigin(scheme: String?, host: String?): Boolean {
    if (!scheme.equals("https", ignoreCase = true) || host == null) return false
    val normalizedHost = host.lowercase()
    // The leading dot in the suffix check makes "evilleantech.me" fail while "app.jallafen.me"
    // passes.
    return normalizedHost == LEAN_DOMAIN ||
        normalizedHost.endsWith(".$LEAN_DOMAIN")
}

/**
 * Checks that an SDK initialization URL is on the loader origin's host and scheme (the expected
 * Lean host over `https` unless set otherwise), without user info and on the origin's port.
 */
internal fun isValidInitializationUrl(url: String): Boolean {
    // A malformed URL counts as invalid rather than throwing.
    val uri = try {
        URI(url)
    } catch (_: URISyntaxException) {
        return false
    }

    // Port -1 means no explicit port; an origin without one takes -1 or 443. The host must match
    // exactly, so subdomains other than cdn are rejected. A null host fails the equals check.
    val origin = URI(loaderOrigin())
    return uri.scheme.equals(origin.scheme, ignoreCase = true) &&
        uri.rawUserInfo == null &&
        (uri.port == origin.port || (origin.port == -1 && uri.port == 443)) &&
        uri.host.equals(origin.host, ignoreCase = true)
}
