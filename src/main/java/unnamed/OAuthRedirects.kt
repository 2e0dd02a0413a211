/*
 * Recognises and reads OAuth authorization redirects. isRedirectMatch compares a URL's scheme,
 * host, port and path with the expected redirect, then looks for a code or error.
 * parseAuthResponse turns such a URL into an AuthorizationResponse or throws BiometricException.
 * Both percent-decode the URL with '+' kept literal, because parseQueryParams decodes nothing
 * itself.
 */
package unnamed

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import kotlin.text.Charsets

/**
 * Extracts the query parameters (after '?' and before '#') of a URL string into a map.
 */
fun parseQueryParams(url: String): LinkedHashMap<String, String> {
    // Reads from the first '?'; with none the map is empty. Pieces without '=' or with an empty
    // key are dropped. The value runs past the first '=' ('a=b=c' maps a to 'b=c'), and a repeated
    // key keeps its last value. Example: 'x?code=1&=2&flag#f' gives {code=1}.
    return url.substringAfter('?', "")
        .substringBefore('#')
        .split('&')
        .filter { it.contains('=') && it.startsWith('=').not() }
        .associateTo(LinkedHashMap()) { it.substringBefore('=') to it.substringAfter('=') }
}

/**
 * Checks whether [possibleRedirectUri] targets [redirectUri] and carries a code or an error.
 */
fun isRedirectMatch(possibleRedirectUri: String, redirectUri: String): Boolean {
    // '+' becomes %2B before decoding, so a literal plus survives instead of turning into a space.
    val possibleUriWithPlusSign = possibleRedirectUri.replace("+", "%2B")
    // A malformed escape, such as a lone '%', makes decoding throw, and the result is then false.
    val possibleResponseUri = try {
        URLDecoder.decode(possibleUriWithPlusSign, Charsets.UTF_8.name())
    } catch (e: IllegalArgumentException) {
        null
    } ?: return false

    // Scheme, host, port and path come from the raw string. Only the query parameters are read
    // from the decoded one.
    val candidateRedirectUri = try {
        URI(possibleRedirectUri)
    } catch (e: URISyntaxException) {
        null
    } ?: return false
    val expectedRedirectUri = try {
        URI(redirectUri)
    } catch (e: URISyntaxException) {
        null
    } ?: return false

    // scheme and host are null for a relative URI, and the nullable equals treats two nulls as
    // equal, so a missing part passes only when the expected URI lacks it too.
    if (!candidateRedirectUri.scheme.equals(expectedRedirectUri.scheme, ignoreCase = true)) {
        return false
    }
    if (!candidateRedirectUri.host.equals(expectedRedirectUri.host, ignoreCase = true)) {
        return false
    }
    if (candidateRedirectUri.port != expectedRedirectUri.port) {
        return false
    }

    // A trailing slash is ignored, so "/cb/" matches "/cb".
    if (candidateRedirectUri.pathWithoutTrailingSlash != expectedRedirectUri.pathWithoutTrailingSlash) {
        return false
    }

    val queryParams = parseQueryParams(possibleResponseUri)

    // A key that is present but empty, such as "code=", still counts as a match.
    return queryParams["code"] != null || queryParams["error"] != null
}

/**
 * Helper property to normalize [URI.getPath], which may be null or end with a trailing slash.
 */
val URI.pathWithoutTrailingSlash: String
    get() = path.orEmpty().trimEnd('/')

/**
 * Parses an authorization response URL into its code and state.
 */
fun parseAuthResponse(url: String): AuthorizationResponse {
    // A malformed % escape makes decoding fail, and the raw URL is parsed instead.
    val decodedUrl = try {
        URLDecoder.decode(
            url.replace("+", "%2B"),
            Charsets.UTF_8.name(),
        )
    } catch (e: IllegalArgumentException) {
        null
    }

    val queryParams = parseQueryParams(decodedUrl ?: url)

    // An empty error value is ignored, and the response is then checked for a code.
    queryParams["error"]?.let { error ->
        if (error.isNotEmpty()) {
            val errorDescription = queryParams["error_description"]
            val errorMessage = buildString {
                append(error)
                if (!errorDescription.isNullOrEmpty()) {
                    append(": $errorDescription")
                }
            }
            // The message is "error" or "error: description".
            throw BiometricException(errorMessage, null)
        }
    }

    // Any non-empty error throws above, so the code is looked at only when there is none.
    val code = queryParams["code"]
    // An empty code is rejected just like a missing one.
    if (code == null || code.isEmpty()) {
        throw BiometricException("Authorization response did not include a code.", null)
    }

    // State is returned as read; it is not compared here with the state the request sent.
    val state = queryParams["state"]
    if (state == null || state.isEmpty()) {
        throw BiometricException("Authorization response did not include state.", null)
    }

    return AuthorizationResponse(code, state)
}
